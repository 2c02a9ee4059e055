/*
 * Task that makes the libGDX native libraries available and returns whether that succeeded. When
 * the embedded feature toggle is on, it only marks each library name as copied and reports
 * success. Otherwise it blocks until the copier's observable produces its first result.
 */
package com.valsavio.android.gdx.tasks;

import com.valsavio.android.LibraryCopier;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.tasks.AbstractTask;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LibGdxCopyTask extends AbstractTask<Boolean>
{
  private static final Logger LOG =
      LoggerFactory.getLogger(LibGdxCopyTask.class.getSimpleName());
  private static final String[] GDX_LIB_NAMES = new String[] { "androidgl20", "gdx", "gdx-freetype" };

  private final LibraryCopier mCopier;

  @Inject
  public LibGdxCopyTask(@Nonnull LibraryCopier copier)
  {
    super(LOG);
    mCopier = copier;
  }

  @Override
  protected Boolean run() throws Exception
  {
    Boolean copied;
    if (FeatureManager.isFeatureEnabled("feature_embedded_gdx"))
    {
      for (String libName : GDX_LIB_NAMES)
      {
        mCopier.markCopied(libName);
      }
      copied = Boolean.TRUE;
    }
    else
    {
      // toBlocking().first() waits on the calling thread for the first emitted value, and throws
      // if the observable completes without emitting.
      copied = mCopier.observeCopyLibraries(GDX_LIB_NAMES).toBlocking().first();
    }
    return copied;
  }
}
