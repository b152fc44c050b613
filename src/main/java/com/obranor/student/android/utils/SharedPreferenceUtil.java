/*
 * Stores app state in Android SharedPreferences, keeping each value in its own named preferences
 * file opened through initSharePreference, plus a device id kept in a plain text file. Simple
 * flags and strings are written with apply. Object values go through one pipeline: Java
 * serialization, bytesToHexString, encrypt3DES with fixed key and IV strings, then a synchronous
 * commit. Each object getter reverses this with decrypt3EDS, StringToBytes and ObjectInputStream,
 * and returns a plain Object that the caller must cast, or null when nothing is stored or any step
 * fails.
 */
package com.obranor.student.android.utils;

import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.obranor.student.android.app.App;
import com.obranor.student.android.bean.ClassifyBean;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.moudle.index.bean.ClassifyListBean;
import com.obranor.student.android.moudle.teacher.bean.HonourListBean;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class SharedPreferenceUtil {

    /**
     * Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app; every method here
     * gets its Context through App.getInstance().
     */
    public static SharedPreferences initSharePreference(String spName) {
        return App.getInstance().getSharedPreferences(spName, 0);
    }

    public static void setIsFirst(boolean status) {
        SharedPreferenceUtil.initSharePreference("obranor_teach_splash").edit().putBoolean("first_open", status).apply();
    }

    /**
     * Defaults to true, so a fresh install counts as a first open until setIsFirst(false) is
     * saved.
     */
    public static boolean getIsFirst() {
        return SharedPreferenceUtil.initSharePreference("obranor_teach_splash").getBoolean("first_open", true);
    }

    //保存个人信息完善提示状态
    public static void saveFillUserInfoTip(boolean isFillUserInfo) {
        // Written to its own file; isCloseFillUserInfoTips reads it back with a default of false,
        // meaning the tip is shown until this is set.
        SharedPreferenceUtil.initSharePreference("obranor_train_userinfo_tips").edit().putBoolean("isFillUserInfo", isFillUserInfo).apply();
    }

    public static boolean isCloseFillUserInfoTips() {
        return SharedPreferenceUtil.initSharePreference("obranor_train_userinfo_tips").getBoolean("isFillUserInfo", false);
    }
    public static void saveIdentificationStatus(String status){
        // clearIdentification empties the whole file that holds this value.
        SharedPreferenceUtil.initSharePreference("obranor_user_identification").edit().putString("IdentificationStatus",status).apply();
    }

    public static void setDevId(String devId) {
        SharedPreferenceUtil.initSharePreference("obranor_teach_id").edit().putString("devId", devId).apply();
    }

    public static String getDevId() {
        // Returns null when no id has been saved yet.
        return SharedPreferenceUtil.initSharePreference("obranor_teach_id").getString("devId", null);
    }

    public static void setAccountName(String accountName) {
        SharedPreferenceUtil.initSharePreference("obranor_teach_account_name").edit().putString("accountName", accountName).apply();
    }

    public static String getAccountName() {
        // Returns null when no account name has been saved.
        return SharedPreferenceUtil.initSharePreference("obranor_teach_account_name").getString("accountName", null);
    }
    public static void setSubscribeAccountPhone(String accountPhone){
        SharedPreferenceUtil.initSharePreference("obranor_subscribe_account_phone").edit().putString("accountPhone",accountPhone).apply();
    }
    public static String getSubscribeAccountPhone(){
        // Returns null when nothing is stored, including after clearSubscribeAccountPhone.
        return SharedPreferenceUtil.initSharePreference("obranor_subscribe_account_phone").getString("accountPhone",null);
    }

    public static void saveProvinceCity(String province, String city) {
        // Province and city live in separate preference files, each written asynchronously with
        // apply.
        SharedPreferenceUtil.initSharePreference("obranor_province").edit().putString("province", province).apply();
        SharedPreferenceUtil.initSharePreference("obranor_city").edit().putString("city", city).apply();
    }

    public static String[] getProvinceCity() {
        String province = SharedPreferenceUtil.initSharePreference("obranor_province").getString("province", "");
        String city = SharedPreferenceUtil.initSharePreference("obranor_city").getString("city", "");
        // null is returned only when both values are empty. If just one was saved, the array holds
        // "" for the other, for example {"", "X"} when only the city "X" is stored.
        if (province.equals("") && city.equals("")) {
            return null;
        }
        return new String[]{province, city};
    }

    public static boolean isUpdateUserInfo() {
        // Defaults to false when setUpdateUserInfo has never been called.
        return SharedPreferenceUtil.initSharePreference("obranor_update_userinfo").getBoolean("userinfo", false);
    }

    public static void setUpdateUserInfo(boolean isUpdateUserInfo) {
        SharedPreferenceUtil.initSharePreference("obranor_update_userinfo").edit().putBoolean("userinfo", isUpdateUserInfo).apply();
    }

    public static String getKeyWord() {
        return SharedPreferenceUtil.initSharePreference("obranor_keyword_for_search").getString("keyword", null);
    }

    public static void saveKeyWord(String keyword) {
        SharedPreferenceUtil.initSharePreference("obranor_keyword_for_search").edit().putString("keyword", keyword).apply();
    }

    public static void saveClassifyPosition(int classifyPosition) {
        SharedPreferenceUtil.initSharePreference("obranor_classify_position").edit().putInt("classifyPosition", classifyPosition).apply();
    }

    public static void saveUserInfo(LoginSucessBean.DataBean userInfoBean) {
        try {
            // 100 KB is only the starting buffer size; ByteArrayOutputStream grows if the
            // serialized object is larger.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 100);
            ObjectOutputStream os = new ObjectOutputStream(bos);
            // The bean must be Serializable at runtime. Otherwise writeObject throws, and the
            // catch below leaves the previously stored value as it was.
            os.writeObject(userInfoBean);
            // The serialized bytes become uppercase hex, and that ASCII text is what gets
            // encrypted and Base64-encoded. The stored string is therefore roughly 2.7 times the
            // serialized size: hex doubles it and Base64 adds about a third.
            String account = encrypt3DES(bytesToHexString(bos.toByteArray()), "REPLACE_WITH_24BYTE_KEY!", "20170405");
            SharedPreferences sharedPreferences = SharedPreferenceUtil.initSharePreference("obranor_teach_userinfo");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("userInfo", account);
            // commit writes synchronously on the calling thread, unlike the apply calls used for
            // the simple values.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getUserInfo() {
        Object obj = null;
        try {
            SharedPreferences sharedPreferences = SharedPreferenceUtil.initSharePreference("obranor_teach_userinfo");
            // Without this check the getter would try to decrypt the "" default.
            if (sharedPreferences.contains("userInfo")) {
                String userInfoString = sharedPreferences.getString("userInfo", "");
                // Must use the same key and IV as the save path. A mismatch or damaged text
                // throws, and the catch turns that into a null result.
                String userHexString = decrypt3EDS(userInfoString, "REPLACE_WITH_24BYTE_KEY!", "20170405");
                if (!TextUtils.isEmpty(userHexString)) {
                    // StringToBytes returns null for odd-length or non-hex text. The
                    // ByteArrayInputStream constructor then throws, so this case also ends in
                    // null.
                    byte[] bytes = StringToBytes(userHexString);
                    ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    // The stored object's class must still be loadable and
                    // serialization-compatible, or readObject throws and null is returned.
                    obj = ois.readObject();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    //保存未创建导师的用户信息
    public static void saveNoCreateTeacherUser(TeacherUserBean teacherUserBean) {
        // Same pipeline as saveUserInfo, stored in the file "obranor_teacher_user" under the key
        // "teacherUser".
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 100);
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(teacherUserBean);
            String account = encrypt3DES(bytesToHexString(bos.toByteArray()), "REPLACE_WITH_24BYTE_KEY!", "20170405");
            SharedPreferences sharedPreferences = SharedPreferenceUtil.initSharePreference("obranor_teacher_user");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("teacherUser", account);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getNoCreateTeacherUser() {
        Object obj = null;
        try {
            // Reverses saveNoCreateTeacherUser; returns null if nothing is stored or decoding
            // fails.
            SharedPreferences sharedPreferences = SharedPreferenceUtil.initSharePreference("obranor_teacher_user");
            if (sharedPreferences.contains("teacherUser")) {
                String userInfoString = sharedPreferences.getString("teacherUser", "");
                String userHexString = decrypt3EDS(userInfoString, "REPLACE_WITH_24BYTE_KEY!", "20170405");
                if (!TextUtils.isEmpty(userHexString)) {
                    byte[] bytes = StringToBytes(userHexString);
                    ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    obj = ois.readObject();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * Each byte is masked with 255 to read it as 0 to 255, then written as two uppercase hex
     * digits, so bytes {-1, 10} give "FF0A". A null input returns null and an empty array returns
     * "".
     */
    public static String bytesToHexString(byte[] bArray) {
        String sTemp = "";
        StringBuffer sb;
        if (bArray == null) {
            return null;
        } else if (bArray.length == 0) {
            return "";
        } else {
            // This is only the starting capacity; the output needs twice as many characters, and
            // the buffer grows to fit.
            sb = new StringBuffer(bArray.length);

            for (int i = 0; i < bArray.length; ++i) {
                sTemp = Integer.toHexString(255 & bArray[i]);
                if (sTemp.length() < 2) {
                    // Pads single-digit values, so 10 becomes "0A" rather than "A". Every byte
                    // then takes exactly two characters, which StringToBytes relies on.
                    sb.append(0);
                }

                sb.append(sTemp.toUpperCase());
            }

            return sb.toString();
        }
    }
    /**
     * Inverse of bytesToHexString; either letter case is accepted because the input is
     * upper-cased. Returns null for an odd length or any non-hex character.
     */
    public static byte[] StringToBytes(String data) {
        String hexString = data.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }

        byte[] retData = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch;  // 两位16进制数转化后的10进制数
            char hex_char1 = hexString.charAt(i); // //两位16进制数中的第一位(高位*16)
            int int_ch1;
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch1 = (hex_char1 - 48) * 16;   //// 0 的Ascll - 48
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch1 = (hex_char1 - 55) * 16; //// A 的Ascll - 65
            else
                return null;
            // Each pass handles two characters, so this increment plus the loop's own advance i by
            // two. After it, i is odd and i / 2 is the output index. For example, "1F" gives (49 -
            // 48) * 16 = 16 plus 'F' - 55 = 15, so 31.
            i++;
            char hex_char2 = hexString.charAt(i); ///两位16进制数中的第二位(低位)
            int int_ch2;
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch2 = (hex_char2 - 48); //// 0 的Ascll - 48
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
                int_ch2 = hex_char2 - 55; //// A 的Ascll - 65
            else
                return null;
            int_ch = int_ch1 + int_ch2;
            // The cast wraps values 128 to 255 to negative bytes, matching the masking in
            // bytesToHexString.
            retData[i / 2] = (byte) int_ch;//将转化后的数放入Byte里
        }
        return retData;
    }
    /*
    * 加密方法
    * plainText:明文
    * secretKey :密钥
    * iv :向量
    * */
    public static String encrypt3DES(String plainText,String secretKey,String iv)throws Exception{
        // DESedeKeySpec takes the first 24 bytes of the key text, encoded in the platform default
        // charset, and throws if there are fewer. The IV must be 8 bytes, the DESede block size.
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        Key deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
        // PKCS5 padding rounds the UTF-8 input up to a multiple of 8 bytes, adding a full block
        // when it is already aligned. Base64Util then turns the cipher bytes into storable text.
        byte[] encryptData = cipher.doFinal(plainText.getBytes("utf-8"));
        return  Base64Util.encode(encryptData);
    }

    /*
    * 解密方法
    * encryptText:密文
    * iv:加密时的向量
    * secretKey:密钥
    * */
    public static String decrypt3EDS(String encryptText,String secretKey,String iv)throws Exception{
        // Needs the same key and IV that encrypt3DES used. Wrong values or altered text usually
        // fail the padding check and throw to the caller.
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        Key deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, deskey, ips);
        byte[] decryptData = cipher.doFinal(Base64Util.decode(encryptText));
        return new String(decryptData,"utf-8");
    }



    //区分SD是否存在
    public static void saveUUID(String uuid) {
        // The file goes to the external storage root when it is mounted, otherwise to the app's
        // internal files directory. getUUID repeats the same choice, so if the mount state changes
        // between save and read, it looks in the other place.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String fileName = "obranor_teach_id.txt";
        String filePath;
        if (sdCardExist) {
            filePath = Environment.getExternalStorageDirectory().toString()
                    + File.separator
                    + fileName;
        } else {
            filePath = App.getInstance().getFilesDir().toString() + File.separator + fileName;
        }
        try {
            File file = new File(filePath);
            // Parent directories are created only when the file does not exist yet.
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            // The stream does not append, so each save replaces the previous id.
            FileOutputStream outStream = new FileOutputStream(file);
            // getBytes uses the platform default charset, and the String built in getUUID decodes
            // with the same default.
            outStream.write(uuid.getBytes());
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUUID() {
        // Stays "" when the file is missing or reading fails.
        String result = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String fileName = "obranor_teach_id.txt";
        String filePath;
        if (sdCardExist) {
            filePath = Environment.getExternalStorageDirectory().toString()
                    + File.separator + fileName;
        } else {
            filePath = App.getInstance().getFilesDir().toString()
                    + File.separator + fileName;
        }
        try {
            File file = new File(filePath);
            if (file.exists()) {
                FileInputStream inStream = new FileInputStream(file);
                byte[] buf = new byte[1024];
                String str = "";
                int n = 0;
                while ((n = inStream.read(buf)) != -1) {
                    str = new String(buf, 0, n);
                }
                inStream.close();
                result = str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static void clearPushParams(){
        // Clears the whole file with a synchronous commit, so getPushParams then returns null.
        SharedPreferenceUtil.initSharePreference("obranor_push_type").edit().clear().commit();
    }
    public static void clearIdentification(){
        SharedPreferenceUtil.initSharePreference("obranor_user_identification").edit().clear().commit();
    }
    public static void clearSubscribeAccountPhone(){
        SharedPreferenceUtil.initSharePreference("obranor_subscribe_account_phone").edit().clear().commit();
    }
    /**
     * Same pipeline as saveUserInfo, stored under a key with the same name as its file. The map
     * and its contents must be Serializable at runtime, or nothing is saved.
     */
    public static void savePushParams(Map<String,String> dataMap){
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 100);
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(dataMap);
            String account = encrypt3DES(bytesToHexString(bos.toByteArray()), "REPLACE_WITH_24BYTE_KEY!", "20170405");
            SharedPreferences sharedPreferences = SharedPreferenceUtil.initSharePreference("obranor_push_type");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("obranor_push_type", account);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back the map written by savePushParams; returns null after clearPushParams or on any
     * decoding failure.
     */
    public static Object getPushParams() {
        Object obj = null;
        try {
            SharedPreferences sharedPreferences = SharedPreferenceUtil.initSharePreference("obranor_push_type");
            if (sharedPreferences.contains("obranor_push_type")) {
                String userInfoString = sharedPreferences.getString("obranor_push_type", "");
                String userHexString = decrypt3EDS(userInfoString, "REPLACE_WITH_24BYTE_KEY!", "20170405");
                if (!TextUtils.isEmpty(userHexString)) {
                    byte[] bytes = StringToBytes(userHexString);
                    ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    obj = ois.readObject();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
    /**
     * Same pipeline, stored in "obranor_course_user_classify" under "user_course_classify_list".
     */
    public static void saveUserCourseClassifyList(List<ClassifyBean>dataBeen){
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 100);
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(dataBeen);
            String account = encrypt3DES(bytesToHexString(bos.toByteArray()), "REPLACE_WITH_24BYTE_KEY!", "20170405");
            SharedPreferences sharedPreferences = SharedPreferenceUtil.initSharePreference("obranor_course_user_classify");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("user_course_classify_list", account);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reverses saveUserCourseClassifyList. The result is whatever object was serialized, so
     * callers cast it back to the list type.
     */
    public static Object getUserCourseClassifyList() {
        Object obj = null;
        try {
            SharedPreferences sharedPreferences = SharedPreferenceUtil.initSharePreference("obranor_course_user_classify");
            if (sharedPreferences.contains("user_course_classify_list")) {
                String userInfoString = sharedPreferences.getString("user_course_classify_list", "");
                String userHexString = decrypt3EDS(userInfoString, "REPLACE_WITH_24BYTE_KEY!", "20170405");
                if (!TextUtils.isEmpty(userHexString)) {
                    byte[] bytes = StringToBytes(userHexString);
                    ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    obj = ois.readObject();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
    /**
     * Same pipeline, stored in "obranor_course_classify" under "course_classify_list".
     */
    public static void saveCourseClassifyList(ClassifyListBean dataBeen){
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 100);
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(dataBeen);
            String account = encrypt3DES(bytesToHexString(bos.toByteArray()), "REPLACE_WITH_24BYTE_KEY!", "20170405");
            SharedPreferences sharedPreferences = SharedPreferenceUtil.initSharePreference("obranor_course_classify");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("course_classify_list", account);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reverses saveCourseClassifyList; returns null when nothing is stored or decoding fails.
     */
    public static Object getCourseClassifyList() {
        Object obj = null;
        try {
            SharedPreferences sharedPreferences = SharedPreferenceUtil.initSharePreference("obranor_course_classify");
            if (sharedPreferences.contains("course_classify_list")) {
                String userInfoString = sharedPreferences.getString("course_classify_list", "");
                String userHexString = decrypt3EDS(userInfoString, "REPLACE_WITH_24BYTE_KEY!", "20170405");
                if (!TextUtils.isEmpty(userHexString)) {
                    byte[] bytes = StringToBytes(userHexString);
                    ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    obj = ois.readObject();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    //荣誉类型
    public static void saveHonourType(HonourListBean dataBeen){
        // Same pipeline as saveUserInfo, stored in the file "obranor_course_type" under the key
        // "honour_type".
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 100);
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(dataBeen);
            String account = encrypt3DES(bytesToHexString(bos.toByteArray()), "REPLACE_WITH_24BYTE_KEY!", "20170405");
            SharedPreferences sharedPreferences = SharedPreferenceUtil.initSharePreference("obranor_course_type");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("honour_type", account);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reverses saveHonourType, reading the key "honour_type" from "obranor_course_type".
     */
    public static Object getHonourTypeList() {
        Object obj = null;
        try {
            SharedPreferences sharedPreferences = SharedPreferenceUtil.initSharePreference("obranor_course_type");
            if (sharedPreferences.contains("honour_type")) {
                String userInfoString = sharedPreferences.getString("honour_type", "");
                String userHexString = decrypt3EDS(userInfoString, "REPLACE_WITH_24BYTE_KEY!", "20170405");
                if (!TextUtils.isEmpty(userHexString)) {
                    byte[] bytes = StringToBytes(userHexString);
                    ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    obj = ois.readObject();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
