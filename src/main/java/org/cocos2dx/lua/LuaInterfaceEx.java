/*
 * Offers nine numbered pairs of static hooks: each getter always returns an empty string and each
 * handler always returns 0, whatever its parameter. Nothing is stored, so the pairs share no state
 * and may be called in any order.
 */
package org.cocos2dx.lua;

public class LuaInterfaceEx {

	public static String getInterFace1() {
		return "";
	}

	/**
	 * Ignores param entirely, so null or any other value gives the same 0 result.
	 */
	public static int handleInterFace1(String param) {
		return 0;
	}
    
    
	public static String getInterFace2() {
		return "";
	}

	public static int handleInterFace2(String param) {
		return 0;
	}

    public static String getInterFace3() {
        return "";
    }

    public static int handleInterFace3(String param) {
        return 0;
    }

    public static String getInterFace4() {
        return "";
    }

    public static int handleInterFace4(String param) {
        return 0;
    }

    public static String getInterFace5() {
        return "";
    }

    public static int handleInterFace5(String param) {
        return 0;
    }

    public static String getInterFace6() {
        return "";
    }

    public static int handleInterFace6(String param) {
        return 0;
    }

    public static String getInterFace7() {
        return "";
    }

    public static int handleInterFace7(String param) {
        return 0;
    }

    public static String getInterFace8() {
        return "";
    }

    public static int handleInterFace8(String param) {
        return 0;
    }

    public static String getInterFace9() {
        return "";
    }

    /**
     * Like the handlers above, the result is always 0, so it carries no information about the
     * input.
     */
    public static int handleInterFace9(String param) {
        return 0;
    }
    
}
