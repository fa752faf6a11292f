// Stand-in for LWJGL's Mouse: the current mouse event (display pixels, y up), set by setEvent (host or test).
package org.lwjgl.input;

public class Mouse {
    private static int x, y, button = -1, dwheel;
    private static boolean state;

    public static void setEvent(int eventX, int eventY, int eventButton, boolean pressed, int wheel) {
        x = eventX;
        y = eventY;
        button = eventButton;
        state = pressed;
        dwheel = wheel;
    }

    public static int getEventX() { return x; }

    public static int getEventY() { return y; }

    public static int getEventButton() { return button; }

    public static boolean getEventButtonState() { return state; }

    public static int getEventDWheel() { return dwheel; }
}
