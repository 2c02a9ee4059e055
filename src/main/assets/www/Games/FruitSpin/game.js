// The sample HTML game: shows its title and tells the app that it has launched.
document.addEventListener('deviceready', function () {
    var strings = JSON.parse(document.getElementById('strings').textContent);
    document.getElementById('preload').textContent = strings.title;
    cordova.exec(null, null, 'GameLaunchMetrics', 'gameLaunched', []);
});
