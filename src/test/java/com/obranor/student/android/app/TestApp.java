/*
 * The application used for Robolectric runs. It puts SoLoader in test mode before the app's own
 * startup runs. It then replaces any Fresco pipeline with one that uses Java buffer memory and the
 * Java transcoder and has native code disabled.
 */
package com.obranor.student.android.app;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: Fresco's native libraries are Android builds, so its pipeline runs in Java.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // This must come before super.onCreate, so that library loading during startup goes
        // through SoLoader's test mode.
        SoLoader.setInTestMode();
        super.onCreate();
        // Shutting Fresco down first lets the second initialize replace whatever setup
        // super.onCreate made.
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
