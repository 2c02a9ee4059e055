package com.valsavio.android.lobby.jackpots;

import com.valsavio.android.games.progressives.IProgressiveService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class is a generated factory class for {@link
 * com.valsavio.android.lobby.jackpots.JackpotTickerUpdateHelper}. Injection requests are written
 * to conform to the <a
 * href="http://google.github.io/dagger/users-guide.html#instantiating-injectable-types">injected
 * constructor pattern</a>. Injectable members are copied from {@code
 * {@link
 * JackpotTickerUpdateHelper}(Factory)}.
 */
public final class JackpotTickerUpdateHelper_Factory implements Factory<JackpotTickerUpdateHelper> {
  /**
   * Dagger factory for JackpotTickerUpdateHelper.
   */
  private final Provider<IProgressiveService> progressiveServiceProvider;

  public JackpotTickerUpdateHelper_Factory(
      Provider<IProgressiveService> progressiveServiceProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider fails later, in get().
    assert progressiveServiceProvider != null;
    this.progressiveServiceProvider = progressiveServiceProvider;
  }

  @Override
  public JackpotTickerUpdateHelper get() {
    // Builds a new helper on every call and asks the provider for the service each time.
    return new JackpotTickerUpdateHelper(progressiveServiceProvider.get());
  }

  public static Factory<JackpotTickerUpdateHelper> create(
      Provider<IProgressiveService> progressiveServiceProvider) {
    return new JackpotTickerUpdateHelper_Factory(progressiveServiceProvider);
  }
}
