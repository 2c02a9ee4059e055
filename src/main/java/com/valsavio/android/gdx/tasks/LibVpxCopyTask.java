/*
 * Task that makes the videovpx native library available and returns whether that worked. With the
 * embedded feature toggle on, it only marks the library as copied and reports success. Otherwise
 * it copies the library synchronously and returns the copier's result.
 */
package com.valsavio.android.gdx.tasks;

import com.valsavio.android.LibraryCopier;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.tasks.AbstractTask;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LibVpxCopyTask extends AbstractTask<Boolean>
{
  private static final Logger LOG =
      LoggerFactory.getLogger(LibVpxCopyTask.class.getSimpleName());

  private final LibraryCopier mCopier;

  @Inject
  public LibVpxCopyTask(@Nonnull LibraryCopier copier)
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
      mCopier.markCopied("videovpx");
      copied = Boolean.TRUE;
    }
    else
    {
      copied = mCopier.copyLibrary("videovpx");
    }
    return copied;
  }
}
