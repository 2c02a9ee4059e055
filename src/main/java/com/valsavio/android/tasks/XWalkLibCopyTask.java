/*
 * Copies the library named by XWALK_LIB_NAME through the injected LibraryCopier on a background
 * thread. The copier's boolean result comes back through AbstractTask's queue or execute.
 */
package com.valsavio.android.tasks;

import com.valsavio.android.LibraryCopier;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XWalkLibCopyTask extends AbstractTask<Boolean> {
    // -----------------------------------------------------
    // Static Fields
    // -----------------------------------------------------
    public static final String XWALK_LIB_NAME = "xwalkcore";
    private static final Logger LOG = LoggerFactory.getLogger(XWalkLibCopyTask.class.getSimpleName());

    // -----------------------------------------------------
    // Instance Fields
    // -----------------------------------------------------
    private final LibraryCopier mCopier;

    // -----------------------------------------------------
    // Constructors
    // -----------------------------------------------------
    @Inject
    public XWalkLibCopyTask(@Nonnull final LibraryCopier libraryCopier) {
        // With a thread name, each queue() call builds its single-thread executor with a
        // NamedThreadFactory, so the copy runs on a thread of this name. Each queue() call starts
        // a fresh run.
        super("XWalkCopyLibTask", LOG);
        mCopier = libraryCopier;
    }

    // -----------------------------------------------------
    // Protected Methods
    // -----------------------------------------------------
    @Override
    protected Boolean run() throws Exception {
        // Runs on the executor thread. An exception from the copier reaches callers of execute()
        // wrapped in an ExecutionException from Future.get.
        return mCopier.copyLibrary(XWALK_LIB_NAME);
    }
}
