/*
 * Writes tagged trace lines (TIMESTAMP, ENTERING, FINER, WARNING, SEVERE, EXITING) to one shared
 * static PrintStream, System.out by default. Setting the stream to null silences every method.
 * Each line names the calling class and method, found at a fixed depth in the current thread's
 * stack trace. Patterned methods format their text with MessageFormat.
 */
package opaque;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Date;

class Logger
{
  /**
   * In getStackTrace, index 0 is Thread.getStackTrace, 1 is getCallerStackTraceElement, 2 is the
   * public logging method and 3 is its caller. Routing calls through an extra wrapper would log
   * the wrapper's name instead.
   */
  private static final int CALLER_STACK_FRAME_OFFSET = 3;

  /**
   * Replaced as a whole by setPrintStream; a null value turns all logging into no-ops.
   */
  private static PrintStream _PrintStream = System.out;

  static final void setPrintStream(final PrintStream printStream) {
    _PrintStream = printStream;
  }

  private static StackTraceElement getCallerStackTraceElement() {
    return Thread.currentThread().getStackTrace()[CALLER_STACK_FRAME_OFFSET];
  }

  public static final void timeStamp() {
    if (_PrintStream == null) {
      return;
    }
    _PrintStream.printf("TIMESTAMP: %s%n", new Date());
  }

  public static final void entering(final String pattern, final Object... parameter) {
    if (_PrintStream == null) {
      return;
    }
    final StackTraceElement ste = getCallerStackTraceElement();
    // MessageFormat replaces {0}, {1} and so on with the parameters, e.g. "x={0}" with 5 prints
    // "x=5". A single quote in the pattern starts quoted text.
    final String message = MessageFormat.format(pattern, parameter);
    _PrintStream.printf("ENTERING: %s.%s: %s%n", ste.getClassName(), ste.getMethodName(), message);
  }

  public static final void entering(final Object parameter) {
    if (_PrintStream == null) {
      return;
    }
    final StackTraceElement ste = getCallerStackTraceElement();
    _PrintStream.printf("ENTERING: %s.%s: %s%n", ste.getClassName(), ste.getMethodName(), parameter);
  }

  public static final void entering() {
    if (_PrintStream == null) {
      return;
    }
    final StackTraceElement ste = getCallerStackTraceElement();
    _PrintStream.printf("ENTERING: %s.%s%n", ste.getClassName(), ste.getMethodName());
  }

  public static final void finer(final String pattern, final Object... parameter) {
    if (_PrintStream == null) {
      return;
    }
    final StackTraceElement ste = getCallerStackTraceElement();
    final String message = MessageFormat.format(pattern, parameter);
    _PrintStream.printf("FINER: %s.%s: %s%n", ste.getClassName(), ste.getMethodName(), message);
  }

  public static final void warning(final String pattern, final Object... parameter) {
    if (_PrintStream == null) {
      return;
    }
    final StackTraceElement ste = getCallerStackTraceElement();
    final String message = MessageFormat.format(pattern, parameter);
    _PrintStream.printf("WARNING: %s.%s: %s%n", ste.getClassName(), ste.getMethodName(), message);
  }

  public static final void severe(final String pattern, final Object... parameter) {
    if (_PrintStream == null) {
      return;
    }
    final StackTraceElement ste = getCallerStackTraceElement();
    final String message = MessageFormat.format(pattern, parameter);
    _PrintStream.printf("SEVERE: %s.%s: %s%n", ste.getClassName(), ste.getMethodName(), message);
  }

  public static final void throwing(final Throwable throwable) {
    if (_PrintStream == null) {
      return;
    }
    final StackTraceElement ste = getCallerStackTraceElement();
    // Reported under the WARNING tag and prints the throwable's toString, not its stack trace.
    _PrintStream.printf("WARNING: %s.%s: THROWING: %s%n", ste.getClassName(), ste.getMethodName(), throwable);
  }

  public static final void exiting(final Object parameter) {
    if (_PrintStream == null) {
      return;
    }
    final StackTraceElement ste = getCallerStackTraceElement();
    // The value is labelled RESULT; the no-argument form prints only the caller.
    _PrintStream.printf("EXITING: %s.%s: RESULT: %s%n", ste.getClassName(), ste.getMethodName(), parameter);
  }

  public static final void exiting() {
    if (_PrintStream == null) {
      return;
    }
    final StackTraceElement ste = getCallerStackTraceElement();
    _PrintStream.printf("EXITING: %s.%s%n", ste.getClassName(), ste.getMethodName());
  }
}
