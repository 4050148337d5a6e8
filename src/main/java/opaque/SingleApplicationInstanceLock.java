package opaque;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

class SingleApplicationInstanceLock {

    private static final String LOCK_SUB_DIRECTORY_NAME = "Locks";

    private static final String LOCK_FILE_NAME = "OpaqueApplicationInstance.lck";

    /**
     * Returns the lock, or null if another process holds it or the file cannot be opened. The file
     * is left open while the lock is held.
     */
    static final FileLock tryLock(File dataDirectory) {
        File lockDirectory = new File(dataDirectory, LOCK_SUB_DIRECTORY_NAME);
        // The result is ignored, so an existing directory is fine. A failure shows up as an
        // IOException below.
        lockDirectory.mkdir();
        File lockFile = new File(lockDirectory, LOCK_FILE_NAME);
        RandomAccessFile randomAccessFile = null;
	 try {
		randomAccessFile = new RandomAccessFile(lockFile, "rw");
		
	        FileLock lock = randomAccessFile.getChannel().tryLock();
	        // Without the lock the file is of no use, so it is closed at once.
	        if (lock == null) randomAccessFile.close();
	        return lock;
	 } catch (IOException e) {
		 System.out.println("Warning tryLock exception");
		 try { if (randomAccessFile != null) randomAccessFile.close(); } catch (IOException ex) { }
		 return null;
	 }
    }

}
