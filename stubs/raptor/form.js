// Script of the stand-in for the operator's form service (stubs.raptor.OperatorPages serves it):
// renders the form that the app names and talks to the app's FormPlugin through Cordova's exec.
(function () {
    var service = document.currentScript.src.replace(/\/form\.js$/, '');
    var TITLES = {Olr: 'Registration', PasswordReset: 'Reset password',
        ResponsibleGaming: 'Responsible gaming', SessionHistory: 'Account history'};
    var FIELDS = {
        Olr: [['username', 'User name', 'text'], ['password', 'Password', 'password']],
        PasswordReset: [['username', 'User name', 'text'], ['password', 'New password', 'password']]
    };
    var root = document.getElementById('form');

    function exec(action, args, ok) {
        cordova.exec(ok || null, null, 'FormPlugin', action, args || []);
    }

    function add(tag, text) {
        var element = document.createElement(tag);
        element.textContent = text || '';
        root.appendChild(element);
        return element;
    }

    function button(label, action) {
        add('button', label).onclick = function () {
            exec(action);
        };
    }

    function submit(name, inputs, message) {
        var fields = {};
        var answer = [];
        for (var i = 0; i < inputs.length; i++) {
            fields[inputs[i].name] = inputs[i].value;
            answer.push({Name: inputs[i].name, Val: inputs[i].value});
        }
        var request = new XMLHttpRequest();
        request.open('POST', service + '/submit');
        request.setRequestHeader('Content-Type', 'text/plain');
        request.onload = function () {
            var reply = JSON.parse(request.responseText);
            exec('processFormCallback', [JSON.stringify({'0': {FormName: name, SystemInfoResponse: answer,
                Status: {StatusCode: reply.StatusCode}}})]);
            if (reply.StatusCode !== 0) {
                message.textContent = reply.Message;
                return;
            }
            root.innerHTML = '';
            add('h1', TITLES[name]);
            if (name === 'Olr') {
                add('p', 'Your account is ready.');
                button('Back to games', 'backToGamesCallback');
            } else {
                add('p', 'Your password is changed.');
                button('Log in', 'gotoLoginCallback');
            }
        };
        request.send(JSON.stringify({FormName: name, Fields: fields}));
    }

    function render(session) {
        var name = session.FormName;
        add('h1', TITLES[name] || name);
        if (FIELDS[name]) {
            var form = document.createElement('form');
            var inputs = [];
            FIELDS[name].forEach(function (field) {
                var label = document.createElement('label');
                label.textContent = field[1] + ' ';
                var input = document.createElement('input');
                input.name = field[0];
                input.type = field[2];
                if (field[0] === 'username' && session.LoginName) {
                    input.value = session.LoginName;
                }
                label.appendChild(input);
                form.appendChild(label);
                inputs.push(input);
            });
            var send = document.createElement('button');
            send.textContent = 'Send';
            form.appendChild(send);
            root.appendChild(form);
            var message = add('p');
            form.onsubmit = function (event) {
                event.preventDefault();
                submit(name, inputs, message);
            };
        } else {
            add('p', 'There is nothing to fill in on this page.');
        }
        button('Close', 'closeCallback');
        exec('formRenderedCallback');
    }

    document.addEventListener('deviceready', function () {
        exec('loadForm', [], render);
    });
})();
