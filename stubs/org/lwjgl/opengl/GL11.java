// Stand-in for LWJGL's GL11: OpenGL constants with their real values; the calls do nothing.
package org.lwjgl.opengl;

/**
 * Works with no current OpenGL context, unlike LWJGL, whose calls go to the context current on the
 * calling thread.
 */
public class GL11 {
    public static final int GL_TRIANGLES = 0x0004, GL_TRIANGLE_FAN = 0x0006;
    public static final int GL_SRC_ALPHA = 0x0302, GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    public static final int GL_LIGHTING = 0x0B50, GL_BLEND = 0x0BE2;
    public static final int GL_SCISSOR_TEST = 0x0C11, GL_TEXTURE_2D = 0x0DE1;

    public static void glEnable(int cap) {}
    public static void glDisable(int cap) {}
    public static void glBlendFunc(int sfactor, int dfactor) {}
    public static void glColor4f(float r, float g, float b, float a) {}
    public static void glBegin(int mode) {}
    public static void glEnd() {}
    public static void glVertex2f(float x, float y) {}
    public static void glNormal3f(float x, float y, float z) {}
    public static void glLineWidth(float width) {}
    public static void glPushMatrix() {}
    public static void glPopMatrix() {}
    public static void glTranslatef(float x, float y, float z) {}
    public static void glRotatef(float angle, float x, float y, float z) {}
    public static void glScalef(float x, float y, float z) {}
    public static void glScissor(int x, int y, int width, int height) {}
}
