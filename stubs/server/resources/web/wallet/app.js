// A light app's script: reaches the plug-in's native actions through the bridge the app injects.
function bridge(fn) {
    if (window.WebViewJavascriptBridge) {
        fn(window.WebViewJavascriptBridge);
    } else {
        document.addEventListener('WebViewJavascriptBridgeReady', function () { fn(window.WebViewJavascriptBridge); });
    }
}
function call(handler, data, cb) { bridge(function (b) { b.callHandler(handler, data, cb); }); }
function request(url, params, cb) {
    call('CPNetwork/RequestPostForString', {Url: url, Params: JSON.stringify(params || {})}, function (r) {
        cb(JSON.parse(r).data);
    });
}
function show(id, text) { document.getElementById(id).innerText = text; }
bridge(function (b) { b.registerHandler('VXBack', function (data, cb) { cb('true'); }); });
