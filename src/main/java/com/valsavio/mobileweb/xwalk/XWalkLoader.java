package com.valsavio.mobileweb.xwalk;

import android.app.Application;
import android.content.Context;

import bolts.CancellationToken;
import bolts.Task;

import com.valsavio.android.LibraryCopier;
import com.valsavio.android.LibraryLoader;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.featuretoggles.FeatureManager;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.inject.Inject;

/**
 * This class is responsible for copying the libary xwalkcore to the correct location and loading the native part
 */
public class XWalkLoader implements XWalkLoadable {
  /**
   * Base name handed to both LibraryCopier and LibraryLoader, so copy and load always refer to the
   * same library.
   */
  public static final String XWALK_LIB_NAME = "xwalkcore";

  private Context m_context;
  private LibraryCopier m_copier;

  @Inject
  public XWalkLoader(Application application,
                     LibraryCopier copier) {
    this(application.getApplicationContext(), copier);
  } 
  
  public XWalkLoader(Context context,
		  			 LibraryCopier copier) {
	  m_context = context;
	  m_copier = copier;
	  
	  // Skip the copy step if we are using the embedded version
	  if (FeatureManager.isFeatureEnabled("feature_embedded_xwalk")) {
		// Runs once at construction, so the toggle is read only here; flipping it later does not
		// affect this instance.
		m_copier.markCopied(XWALK_LIB_NAME);
	  }
  }
  
  /**
   * Copies and loads the native library asynchronously on the given executor
   * @param executorService service to run the copying and loading on
   * @param cancellationToken token used to cancel the dispatched task prior to running
   */
  @Override
  public Task<Boolean> loadAsync(ExecutorService executorService, final CancellationToken cancellationToken) {
	// Bolts skips the callable if the token is already cancelled before it starts on the executor.
	return Task.call(new Callable<Boolean>() {
	  @Override
	  public Boolean call() throws Exception {
		boolean bResult = m_copier.hasCopied(XWALK_LIB_NAME);
		
		if (!bResult) {
		  // A copy is tried only when none is recorded; a failed copy makes the task result false
		  // and nothing is loaded.
		  bResult = m_copier.copyLibrary(XWALK_LIB_NAME);
		}
		
		cancellationToken.throwIfCancellationRequested();
		
		// Never returns true without loading, since loadNativeLibrary either returns true or
		// throws.
		return (bResult) ? loadNativeLibrary() : bResult;
	  }
	}, 
	executorService, cancellationToken);
  }
  
  @Override
  public Future<Boolean> submitLoad(ExecutorService executorService) {
	// Same copy-then-load steps as loadAsync but with no cancellation; the caller reads the
	// outcome through the Future.
	return executorService.submit(new Callable<Boolean>() {
	  @Override
	  public Boolean call() throws Exception {
	    boolean bResult = m_copier.hasCopied(XWALK_LIB_NAME);
		
		if (!bResult) {
		  bResult = m_copier.copyLibrary(XWALK_LIB_NAME);
		} 
		
		return (bResult) ? loadNativeLibrary() : bResult;
	   }
	});
  }
  
  @Override
  public boolean loadNativeLibrary() {
	// The link error is reported and then rethrown unchecked, so callers get an exception rather
	// than false.
	try {
      LibraryLoader.loadLibrary(m_context, XWALK_LIB_NAME);
	} catch (UnsatisfiedLinkError ule) {
	  CrashDetection.sendError(ule);
	  throw new RuntimeException(ule);
	}	
	return true;
  }

  @Override
  public void dispose() {
	// Clear references
	m_context = null;
	// After dispose both fields are null, so any later load call throws NullPointerException.
	m_copier = null;
  }  
}
