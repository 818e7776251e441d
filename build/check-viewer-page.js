// Manual check of src/main/assets/web/viewer.html in headless Chromium (Debian's chromium) with a
// stand-in for the app's JSInterface bridge, after a build (it uses target/assets/web/pdfjs):
//   node build/check-viewer-page.js [PNG to write] [PDF of 5 pages locked with the password "user1"]
// On a PDF of five pages that it writes, it opens viewer.html?file=<file uri>#page=2 as PdfViewer
// does, clicks #next/#previous as the volume keys do, loads #page=N as a bookmark jump does, taps
// the page, and prints each call the page makes to the bridge.
const { spawn } = require('child_process');
const fs = require('fs'), os = require('os'), path = require('path'), url = require('url');
const [png, locked] = process.argv.slice(2);
const base = path.resolve(__dirname, '..');
const root = fs.mkdtempSync(path.join(os.tmpdir(), 'viewer-check-'));
fs.mkdirSync(root + '/web');
fs.copyFileSync(base + '/src/main/assets/web/viewer.html', root + '/web/viewer.html');
fs.symlinkSync(base + '/target/assets/web/pdfjs', root + '/web/pdfjs');
const pdf = root + '/Five pages.pdf';
let objects = ['<< /Type /Catalog /Pages 2 0 R >>',
  '<< /Type /Pages /Kids [3 0 R 5 0 R 7 0 R 9 0 R 11 0 R] /Count 5 >>'], data = '%PDF-1.4\n', xref = '';
for (let page = 1; page <= 5; page++) {
  const text = `BT /F1 48 Tf 50 200 Td (Page ${page}) Tj ET`;
  objects.push('<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] /Resources << /Font << /F1 13 0 R >> >> ' +
    `/Contents ${2 * page + 2} 0 R >>`, `<< /Length ${text.length} >>\nstream\n${text}\nendstream`);
}
objects.push('<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>');
objects.forEach((object, i) => { xref += String(data.length).padStart(10, '0') + ' 00000 n \n'; data += `${i + 1} 0 obj\n${object}\nendobj\n`; });
fs.writeFileSync(pdf, data + `xref\n0 14\n0000000000 65535 f \n${xref}trailer\n<< /Size 14 /Root 1 0 R >>\nstartxref\n${data.length}\n%%EOF\n`);
const chrome = spawn('chromium', ['--headless', '--no-sandbox', '--disable-gpu', '--allow-file-access-from-files',
  '--disable-background-networking', '--no-first-run', '--user-data-dir=' + root + '/profile',
  '--remote-debugging-pipe'], { stdio: ['ignore', 'ignore', 'ignore', 'pipe', 'pipe'] });
let lastId = 0, input = '', session, passwords = [];
const pending = {};
chrome.stdio[4].on('data', data => {
  input += data;
  for (let end; (end = input.indexOf('\0')) >= 0; input = input.slice(end + 1)) {
    const message = JSON.parse(input.slice(0, end));
    if (pending[message.id]) pending[message.id](message.result);
    if (message.method === 'Page.javascriptDialogOpening') {
      console.log('     the page asks: ' + message.params.message);
      send('Page.handleJavaScriptDialog', { accept: true, promptText: passwords.shift() });
    }
  }
});
const send = (method, params = {}) => new Promise(resolve => {
  pending[++lastId] = resolve;
  chrome.stdio[3].write(JSON.stringify({ id: lastId, method, params, sessionId: session }) + '\0');
});
const run = async expression => (await send('Runtime.evaluate', { expression, returnByValue: true })).result.value;
const sleep = ms => new Promise(resolve => setTimeout(resolve, ms));
const fileUrl = file => url.pathToFileURL(path.resolve(file)).href;
const hash = page => `location.href = location.href.split('#')[0] + '#page=${page}'`;
let failed = 0;

async function step(label, action, expected) {
  const before = await run('calls.length');
  await run(action);
  for (let i = 0; i < 50 && expected && (await run('calls.length')) === before; i++) await sleep(100);
  await sleep(300);
  const calls = (await run('calls')).slice(before);
  const ok = expected ? calls.join(' ') === expected : calls.length === 0;
  failed += ok ? 0 : 1;
  console.log((ok ? 'ok   ' : 'FAIL ') + label + ': ' + (calls.join(' ') || 'no call') + ' | page shows "' +
    await run("document.getElementById('pageNumber').textContent + document.getElementById('message').textContent") + '"');
}

(async () => {
  const { targetId } = await send('Target.createTarget', { url: 'about:blank' });
  session = (await send('Target.attachToTarget', { targetId, flatten: true })).sessionId;
  await send('Page.enable');
  await send('Emulation.setDeviceMetricsOverride', { width: 360, height: 640, deviceScaleFactor: 1, mobile: true });
  await send('Page.addScriptToEvaluateOnNewDocument', { source: `window.calls = []; window.JSInterface = {
    onPageUpdated: (page, count) => calls.push('onPageUpdated(' + page + ', ' + count + ')'),
    onViewerClick: () => calls.push('onViewerClick()') };` });
  const open = async file => { await send('Page.navigate', { url: fileUrl(root + '/web/viewer.html') + '?file=' + fileUrl(file) + '#page=2' }); await sleep(300); };
  await open(pdf);
  await step('open at #page=2', '0', 'onPageUpdated(2, 5)');
  await step('#next', "document.getElementById('next').click()", 'onPageUpdated(3, 5)');
  await step('#previous', "document.getElementById('previous').click()", 'onPageUpdated(2, 5)');
  await step('#page=5', hash(5), 'onPageUpdated(5, 5)');
  await step('#next on the last page', "document.getElementById('next').click()", null);
  await step('#page=1', hash(1), 'onPageUpdated(1, 5)');
  await step('#next', "document.getElementById('next').click()", 'onPageUpdated(2, 5)');
  await step('#page=1 again', hash(1), 'onPageUpdated(1, 5)');
  await step('tap on the page', "document.getElementById('viewer').click()", 'onViewerClick()');
  if (png) fs.writeFileSync(png, Buffer.from((await send('Page.captureScreenshot')).data, 'base64'));
  await open(pdf + '.missing');
  await step('a missing file', '0', null);
  if (locked) {
    passwords = ['wrong', 'user1'];
    await open(locked);
    await step('a locked file, a wrong then the right password', '0', 'onPageUpdated(2, 5)');
  }
  chrome.on('exit', () => setTimeout(() => fs.rmSync(root, { recursive: true, force: true, maxRetries: 5 }), 500));
  chrome.kill();
  console.log(failed ? failed + ' failed' : 'all passed');
  process.exitCode = failed ? 1 : 0;
})();
