/*
 * Android-specific RaptorService that Dagger builds as a singleton from the settings, language and
 * network services. It takes the connection manager its base class builds and, on older devices,
 * switches it to the legacy socket factory before returning it.
 */
package com.valsavio.android.raptor;

import android.os.Build;

import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.settings.ISettingsService;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class AndroidRaptorService extends RaptorService {
   private static final Logger LOG = LoggerFactory.getLogger(AndroidRaptorService.class);

   @Inject
   public AndroidRaptorService(@Nonnull final ISettingsService settingsService,
                               @Nonnull final ILanguageService languageService,
                               @Nonnull final INetworkService networkService) {
      super(settingsService, languageService, networkService);
   }

   @Override
   protected ConnectionManager createConnectionManager() {
      ConnectionManager manager = super.createConnectionManager();

      // Devices below Jelly Bean use the legacy socket factory.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
         // This only sets a flag on the manager; ConnectionManager.connect copies it into every
         // connection context it builds from then on.
         manager.useLegacySocketFactory();
      }
      return manager;
   }
}
