/*
 * Runnable that, when the run loop executes it, sends its stored message number through the owning
 * ExecutionScanner's run loop.
 */
package cloud.priravo.sdk.scanner;

class SendMessageTask implements Runnable {

    final ExecutionScanner owner;
    final int message;

    SendMessageTask(ExecutionScanner owner, int message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.getRunLoop().sendMessage(message);
    }
}
