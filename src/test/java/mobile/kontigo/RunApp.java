/*
 * Runs AppLauncher through JUnitCore from a plain main method and prints each failure's stack
 * trace. It exits with 0 on success and 1 otherwise, so a shell can check the outcome.
 */
package mobile.kontigo;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** README's start command: runs {@link AppLauncher} outside Surefire. */
public class RunApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
