package cloud.priravo.job;

/**
 * A unit of work run by tag from the job service or the alarm receiver.
 */
public interface Job {
    void execute(String data);
}
