/*
 * Translates integer result codes into user-facing message strings taken from the app's string
 * resources. Every string is fetched once, when the class is first initialized, through the static
 * field initializer that calls initTipsMap. After that, getTipsString only reads the finished
 * table. Because of that order, App.getInstance() must already return a usable instance the first
 * time any member here is touched. Keys are mostly positive, plus a block of negative keys from -1
 * to -8 that map to named rather than numbered resources.
 */
package com.obranor.student.android.utils;

import com.obranor.student.android.R;
import com.obranor.student.android.app.App;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state and static methods, so nothing here needs an instance.
 */
public class TipsUtil {

    /**
     * Built during class initialization, so each string is resolved in whatever locale and
     * configuration the app has at that moment; later configuration changes do not refresh these
     * cached texts. The final modifier fixes only the reference, and the HashMap itself stays
     * modifiable by any code that reaches this public field.
     */
    public static final Map<Integer, String> TIPMAP = initTipsMap();

    /**
     * Resolves every getString call eagerly into a fresh HashMap, so the cost of all resource
     * lookups is paid once at class load and getTipsString never touches resources itself.
     */
    private static Map<Integer, String> initTipsMap() {
        Map<Integer, String> tMap = new HashMap<>();
        // The key is the code callers pass in, and the resource it points to need not carry the
        // same number; for keys 3 to 9 the two happen to match.
        tMap.put(3, App.getInstance().getString(R.string.ecode_3));
        tMap.put(4, App.getInstance().getString(R.string.ecode_4));
        tMap.put(5, App.getInstance().getString(R.string.ecode_5));
        tMap.put(6, App.getInstance().getString(R.string.ecode_6));
        tMap.put(7, App.getInstance().getString(R.string.ecode_7));
        tMap.put(9, App.getInstance().getString(R.string.ecode_9));
        // From here the resource suffix stops matching the key: key 10 reads ecode_500 and key 19
        // reads ecode_1001. A caller passing the number taken from a resource name, such as 500,
        // gets null from getTipsString because 500 is never a key.
        tMap.put(10, App.getInstance().getString(R.string.ecode_500));
        tMap.put(11, App.getInstance().getString(R.string.ecode_501));
        tMap.put(12, App.getInstance().getString(R.string.ecode_502));
        tMap.put(13, App.getInstance().getString(R.string.ecode_503));
        // Keys skip values: 14 through 18 are never put, so getTipsString returns null for them.
        tMap.put(19, App.getInstance().getString(R.string.ecode_1001));
        tMap.put(20, App.getInstance().getString(R.string.ecode_1002));
        tMap.put(21, App.getInstance().getString(R.string.ecode_1003));
        tMap.put(23, App.getInstance().getString(R.string.ecode_1005));
        tMap.put(28, App.getInstance().getString(R.string.ecode_1010));
        tMap.put(29, App.getInstance().getString(R.string.ecode_1011));
        tMap.put(30, App.getInstance().getString(R.string.ecode_1013));
        tMap.put(33, App.getInstance().getString(R.string.ecode_1016));
        tMap.put(34, App.getInstance().getString(R.string.ecode_1017));
        tMap.put(37, App.getInstance().getString(R.string.ecode_1020));
        tMap.put(38, App.getInstance().getString(R.string.ecode_1021));
        tMap.put(39, App.getInstance().getString(R.string.ecode_1022));
        tMap.put(43, App.getInstance().getString(R.string.ecode_1024));
        tMap.put(44, App.getInstance().getString(R.string.ecode_1025));
        tMap.put(45, App.getInstance().getString(R.string.ecode_1026));
        tMap.put(46, App.getInstance().getString(R.string.ecode_1027));
        tMap.put(47, App.getInstance().getString(R.string.ecode_1028));
        tMap.put(48, App.getInstance().getString(R.string.ecode_1029));
        tMap.put(49, App.getInstance().getString(R.string.ecode_1030));
        tMap.put(50, App.getInstance().getString(R.string.ecode_1032));
        tMap.put(51, App.getInstance().getString(R.string.ecode_1033));
        tMap.put(52, App.getInstance().getString(R.string.ecode_1034));
        tMap.put(53, App.getInstance().getString(R.string.ecode_1035));
        tMap.put(54, App.getInstance().getString(R.string.ecode_1036));
        tMap.put(55, App.getInstance().getString(R.string.ecode_1037));
        tMap.put(56, App.getInstance().getString(R.string.ecode_1038));
        tMap.put(57, App.getInstance().getString(R.string.ecode_1039));
        tMap.put(58, App.getInstance().getString(R.string.ecode_1040));
        tMap.put(59, App.getInstance().getString(R.string.ecode_1041));
        tMap.put(60, App.getInstance().getString(R.string.ecode_1043));
        tMap.put(61, App.getInstance().getString(R.string.ecode_1044));
        tMap.put(62, App.getInstance().getString(R.string.ecode_1045));
        tMap.put(63, App.getInstance().getString(R.string.ecode_1046));
        tMap.put(64, App.getInstance().getString(R.string.ecode_1047));
        tMap.put(65, App.getInstance().getString(R.string.ecode_1048));
        tMap.put(66, App.getInstance().getString(R.string.ecode_1049));
        tMap.put(67, App.getInstance().getString(R.string.ecode_1050));
        tMap.put(68, App.getInstance().getString(R.string.ecode_1051));
        tMap.put(69, App.getInstance().getString(R.string.ecode_1052));
        tMap.put(70, App.getInstance().getString(R.string.ecode_1054));
        tMap.put(71, App.getInstance().getString(R.string.ecode_1055));
        tMap.put(72, App.getInstance().getString(R.string.ecode_1056));
        tMap.put(73, App.getInstance().getString(R.string.ecode_1057));
        tMap.put(74, App.getInstance().getString(R.string.ecode_1058));
        tMap.put(75, App.getInstance().getString(R.string.ecode_1059));
        tMap.put(76, App.getInstance().getString(R.string.ecode_1060));
        tMap.put(77, App.getInstance().getString(R.string.ecode_1061));
        tMap.put(78, App.getInstance().getString(R.string.ecode_1062));
        tMap.put(79, App.getInstance().getString(R.string.ecode_1063));
        tMap.put(80, App.getInstance().getString(R.string.ecode_1064));
        tMap.put(81, App.getInstance().getString(R.string.ecode_1065));
        tMap.put(82, App.getInstance().getString(R.string.ecode_1066));
        tMap.put(83, App.getInstance().getString(R.string.ecode_1067));
        tMap.put(84, App.getInstance().getString(R.string.ecode_1068));
        tMap.put(85, App.getInstance().getString(R.string.ecode_1069));
        tMap.put(86, App.getInstance().getString(R.string.ecode_1070));
        tMap.put(87, App.getInstance().getString(R.string.ecode_1071));
        tMap.put(88, App.getInstance().getString(R.string.ecode_1072));
        tMap.put(89, App.getInstance().getString(R.string.ecode_1073));
        tMap.put(90, App.getInstance().getString(R.string.ecode_1075));
        tMap.put(91, App.getInstance().getString(R.string.ecode_1076));
        tMap.put(92, App.getInstance().getString(R.string.ecode_1077));
        tMap.put(93, App.getInstance().getString(R.string.ecode_1078));
        tMap.put(94, App.getInstance().getString(R.string.ecode_1079));
        tMap.put(95, App.getInstance().getString(R.string.ecode_1080));
        tMap.put(96, App.getInstance().getString(R.string.ecode_1081));
        tMap.put(97, App.getInstance().getString(R.string.ecode_1082));
        tMap.put(98, App.getInstance().getString(R.string.ecode_1083));
        tMap.put(99, App.getInstance().getString(R.string.ecode_1084));
        // Keys 100 to 130 run without gaps while the resource suffixes skip some numbers, for
        // example 105 reads ecode_206 and 106 reads ecode_208. The key, not the suffix, decides
        // which text is shown.
        tMap.put(100, App.getInstance().getString(R.string.ecode_201));
        tMap.put(101, App.getInstance().getString(R.string.ecode_202));
        tMap.put(102, App.getInstance().getString(R.string.ecode_203));
        tMap.put(103, App.getInstance().getString(R.string.ecode_204));
        tMap.put(104, App.getInstance().getString(R.string.ecode_205));
        tMap.put(105, App.getInstance().getString(R.string.ecode_206));
        tMap.put(106, App.getInstance().getString(R.string.ecode_208));
        tMap.put(107, App.getInstance().getString(R.string.ecode_209));
        tMap.put(108, App.getInstance().getString(R.string.ecode_210));
        tMap.put(109, App.getInstance().getString(R.string.ecode_211));
        tMap.put(110, App.getInstance().getString(R.string.ecode_212));
        tMap.put(111, App.getInstance().getString(R.string.ecode_213));
        tMap.put(112, App.getInstance().getString(R.string.ecode_214));
        tMap.put(113, App.getInstance().getString(R.string.ecode_215));
        tMap.put(114, App.getInstance().getString(R.string.ecode_216));
        tMap.put(115, App.getInstance().getString(R.string.ecode_217));
        tMap.put(116, App.getInstance().getString(R.string.ecode_218));
        tMap.put(117, App.getInstance().getString(R.string.ecode_219));
        tMap.put(118, App.getInstance().getString(R.string.ecode_220));
        tMap.put(119, App.getInstance().getString(R.string.ecode_221));
        tMap.put(120, App.getInstance().getString(R.string.ecode_223));
        tMap.put(121, App.getInstance().getString(R.string.ecode_224));
        tMap.put(122, App.getInstance().getString(R.string.ecode_225));
        tMap.put(123, App.getInstance().getString(R.string.ecode_226));
        tMap.put(124, App.getInstance().getString(R.string.ecode_227));
        tMap.put(125, App.getInstance().getString(R.string.ecode_228));
        tMap.put(126, App.getInstance().getString(R.string.ecode_229));
        tMap.put(127, App.getInstance().getString(R.string.ecode_230));
        tMap.put(128, App.getInstance().getString(R.string.ecode_231));
        tMap.put(129, App.getInstance().getString(R.string.ecode_232));
        tMap.put(130, App.getInstance().getString(R.string.ecode_234));
        // Like keys 3 to 9, these keys match their resource suffix; 2004 reads ecode_2004, and no
        // key lies between 130 and 2004.
        tMap.put(2004, App.getInstance().getString(R.string.ecode_2004));
        tMap.put(3005, App.getInstance().getString(R.string.ecode_3005));
        tMap.put(3006, App.getInstance().getString(R.string.ecode_3006));
        // Key 99 was already put above with the same resource, so this put replaces that entry
        // with an equal string and the map gains no new entry.
        tMap.put(99, App.getInstance().getString(R.string.ecode_1084));
        // Negative keys run from -1 through -8 without gaps, each tied to a named resource instead
        // of a numbered one, and they share the map with the positive keys without collision.
        tMap.put(-1, App.getInstance().getString(R.string.ecode_network));
        tMap.put(-2, App.getInstance().getString(R.string.ecode_http));
        tMap.put(-3, App.getInstance().getString(R.string.ecode_response));
        tMap.put(-4, App.getInstance().getString(R.string.ecode_params));
        tMap.put(-5, App.getInstance().getString(R.string.ecode_unexpected));
        tMap.put(-6, App.getInstance().getString(R.string.ecode_cache));
        tMap.put(-7, App.getInstance().getString(R.string.ecode_config));
        tMap.put(-8, App.getInstance().getString(R.string.ecode_re_login));
        // The same HashMap instance becomes TIPMAP; no copy or unmodifiable wrapper is made on the
        // way.
        return tMap;
    }

    /**
     * Autoboxes the code to Integer and returns whatever TIPMAP holds for it. Any code that was
     * never put, such as 8, 500 or -9, yields null, so callers must check for null before showing
     * the result.
     */
    public static String getTipsString(int code) {
        return TIPMAP.get(code);
    }

}
