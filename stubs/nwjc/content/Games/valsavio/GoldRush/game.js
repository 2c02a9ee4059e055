// The sample NWJC game: removes the app's loading screen and tells the app that it has launched.
document.addEventListener('deviceready', function () {
    cordova.exec(null, null, 'SplashScreen', 'removeSplashScreen', []);
    cordova.exec(null, null, 'GameLaunchMetrics', 'gameLaunched', []);
});
