/*
 * Drains every pending OpenGL error flag after GL calls. If any flag was set, it prints one
 * message naming the calling class and method and then throws GLException. Callers pass a
 * MessageFormat pattern and its arguments to describe what was being done, and the pattern is
 * formatted only when an error is found.
 */
package opaque;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLException;

import java.text.MessageFormat;

/**
 * Reports and raises any pending GL errors.
 */
class GLErrorChecker {

  /**
   * Stack frame index of the caller information.
   */
  private static final int CALLER_STACK_FRAME_OFFSET = 3;

  private static StackTraceElement callerStackTraceElement() {
    // Offset 3 skips getStackTrace, this method and checkGLErrors to reach checkGLErrors's
    // caller. Adding a wrapper call changes which frame is reported.
    return Thread.currentThread().getStackTrace()[CALLER_STACK_FRAME_OFFSET];
  }

  private static String errorAsString(int glError) {
    switch (glError) {
    case GL.GL_NO_ERROR:
      return "GL_NO_ERROR";
    case GL.GL_INVALID_ENUM:
      return "GL_INVALID_ENUM";
    case GL.GL_INVALID_VALUE:
      return "GL_INVALID_VALUE";
    case GL.GL_INVALID_OPERATION:
      return "GL_INVALID_OPERATION";
    case GL2.GL_TABLE_TOO_LARGE:
      return "GL_TABLE_TOO_LARGE";
    case GL.GL_OUT_OF_MEMORY:
      return "GL_OUT_OF_MEMORY";
    case GL.GL_INVALID_FRAMEBUFFER_OPERATION:
      return "GL_INVALID_FRAMEBUFFER_OPERATION";
    default:
      // Codes outside the listed ones are reported by their number.
      return "UNKNOWN ERROR NO: " + glError;
    }
  }

  static final void checkGLErrors(GL2 gl, String whenMessage,
      Object... whenParams) {
    // Check for errors
    int firstError = gl.glGetError();
    if (firstError != GL.GL_NO_ERROR) {
      StringBuilder errors = new StringBuilder(errorAsString(firstError));
      // glGetError returns one flag per call and clears it, so looping until GL_NO_ERROR reports
      // every flag and leaves none for the next check.
      int nextError = gl.glGetError();
      while (nextError != GL.GL_NO_ERROR) {
        errors.append(", ");
        errors.append(errorAsString(nextError));
        nextError = gl.glGetError();
      }
      StackTraceElement element = callerStackTraceElement();
      // The arguments fill numbered slots: "drawing {0}" with "wall" gives "drawing wall". Single
      // quotes in the pattern act as MessageFormat escapes.
      String whenString = MessageFormat.format(whenMessage, whenParams);
      @SuppressWarnings("nls")
      String message = String.format(
          "glGetError returned the following error codes in %s.%s when %s: %s.",
          element.getClassName(), element.getMethodName(), whenString,
          errors.toString());
      // The message is printed first so it reaches stderr even when the exception is caught and
      // ignored.
      System.err.println(message);
      throw new GLException(message);
    }
  }
}
