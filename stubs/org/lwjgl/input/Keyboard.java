// Stand-in for LWJGL's Keyboard: real key codes; the keys held and the current key event are set by setEvent (host or test).
package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

public class Keyboard {
    public static final int KEY_ESCAPE = 0x01, KEY_1 = 0x02, KEY_2 = 0x03, KEY_3 = 0x04, KEY_BACK = 0x0E;
    public static final int KEY_Q = 0x10, KEY_RETURN = 0x1C, KEY_A = 0x1E, KEY_D = 0x20;
    public static final int KEY_NUMPAD1 = 0x4F, KEY_NUMPAD2 = 0x50, KEY_NUMPAD3 = 0x51;
    public static final int KEY_UP = 0xC8, KEY_LEFT = 0xCB, KEY_RIGHT = 0xCD, KEY_DOWN = 0xD0, KEY_DELETE = 0xD3;

    private static final Set<Integer> down = new HashSet<Integer>();
    private static int eventKey;
    private static char eventChar;
    private static boolean eventState;

    /** Makes (key, c) the current event and marks the key held (pressed) or not (released). */
    public static void setEvent(int key, char c, boolean pressed) {
        eventKey = key;
        eventChar = c;
        eventState = pressed;
        if (pressed) down.add(key);
        else down.remove(key);
    }

    public static boolean isKeyDown(int key) { return down.contains(key); }

    public static int getEventKey() { return eventKey; }

    public static char getEventCharacter() { return eventChar; }

    public static boolean getEventKeyState() { return eventState; }

    public static void enableRepeatEvents(boolean enable) {}
}
