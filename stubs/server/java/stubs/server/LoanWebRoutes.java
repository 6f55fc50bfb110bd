/*
 * Part of the server stand-in (see StandInServer): the loan plug-in's web side. /clients/app
 * answers a light app's route (Url, AppUrl, Title) for an action id (seed/loan.json "webApps");
 * each light app's pages (resources web/<bundle>/) are served online and as the zip bundle the
 * app caches, built here from the same pages with the password the plug-in records for its
 * bundles (entries mirror the pages' URL paths); /contracts/{name}.pdf is a plain contract PDF
 * built for the member; /zhima/* is Zhima's authorisation page, whose "agree" records the
 * member's score and goes on to the exit URL the plug-in watches for.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class LoanWebRoutes implements StandInServer.Routes {
    /** The password the plug-in records for every light-app bundle (CacheChecker). */
    static final String BUNDLE_PASSWORD = "111111";

    /** Each bundle's zip, built once per server state. */
    private final Map<String, byte[]> bundles = new ConcurrentHashMap<>();
    /** How often each bundle was downloaded. */
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    /** How often the bundle (e.g. "wallet") was downloaded. */
    public int downloads(String bundle) {
        return downloads.getOrDefault(bundle, 0);
    }

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/clients/app", this::route);
        server.route("GET", "/webapp/bundles/{name}", this::bundle);
        server.route("GET", "/webapp/{bundle}/{page}", this::page);
        server.route("GET", "/contracts/{name}", this::contract);
        server.route("GET", "/zhima/auth", this::zhimaPage);
        server.route("GET", "/zhima/authorize", this::zhimaAgree);
        server.route("GET", "/zhima/zhima_out_to_home", call -> html("<html><body>授权完成</body></html>"));
    }

    private static JsonObject webApps() {
        return StandInServer.part(LoanRoutes.class).webApps;
    }

    private Reply route(Call call) {
        JsonObject app = webApps().getAsJsonObject(call.query("id", ""));
        if (app == null) {
            return LoanRoutes.rej("999999", "轻应用不存在");
        }
        String base = "http://" + call.header("Host") + "/webapp/";
        JsonObject route = new JsonObject();
        route.addProperty("Title", app.get("Title").getAsString());
        route.addProperty("Url", base + app.get("bundle").getAsString() + "/" + app.get("page").getAsString());
        route.addProperty("AppUrl", base + "bundles/" + app.get("bundle").getAsString() + ".zip");
        return Reply.json(route);
    }

    /** The files of a bundle: its apps' pages and its script. */
    private static Set<String> files(String bundle) {
        Set<String> files = new TreeSet<>();
        for (Map.Entry<String, JsonElement> app : webApps().entrySet()) {
            if (bundle.equals(app.getValue().getAsJsonObject().get("bundle").getAsString())) {
                files.add(app.getValue().getAsJsonObject().get("page").getAsString());
            }
        }
        if (!files.isEmpty()) {
            files.add("app.js");
        }
        return files;
    }

    private static byte[] resource(String bundle, String file) throws IOException {
        try (InputStream in = LoanWebRoutes.class.getResourceAsStream("/web/" + bundle + "/" + file)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private Reply page(Call call) throws IOException {
        String bundle = call.param("bundle");
        String file = call.param("page");
        byte[] content = files(bundle).contains(file) ? resource(bundle, file) : null;
        if (content == null) {
            return Reply.error(404, "no such page");
        }
        return new Reply(200, new String(content, StandardCharsets.UTF_8),
                file.endsWith(".js") ? "application/javascript; charset=utf-8" : "text/html; charset=utf-8");
    }

    private Reply bundle(Call call) throws Exception {
        String name = call.param("name");
        String bundle = name.endsWith(".zip") ? name.substring(0, name.length() - 4) : "";
        if (files(bundle).isEmpty()) {
            return Reply.error(404, "no such bundle");
        }
        byte[] zip = bundles.get(bundle);
        if (zip == null) {
            zip = buildBundle(bundle);
            bundles.put(bundle, zip);
        }
        downloads.merge(bundle, 1, Integer::sum);
        return Reply.bytes(200, zip, "application/zip");
    }

    /** The bundle's files in a password-protected zip, each under its URL path ("webapp/<bundle>/<file>"). */
    private static byte[] buildBundle(String bundle) throws Exception {
        File temp = File.createTempFile("bundle", ".zip");
        temp.delete();
        try {
            ZipFile zip = new ZipFile(temp);
            for (String file : files(bundle)) {
                ZipParameters parameters = new ZipParameters();
                parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
                parameters.setPassword(BUNDLE_PASSWORD);
                parameters.setFileNameInZip("webapp/" + bundle + "/" + file);
                parameters.setSourceExternalStream(true);
                zip.addStream(new ByteArrayInputStream(resource(bundle, file)), parameters);
            }
            return Files.readAllBytes(temp.toPath());
        } finally {
            temp.delete();
        }
    }

    /** A plain PDF: a cover page with the member and the loan, and a page of terms. */
    private Reply contract(Call call) {
        String name = call.param("name");
        if (!name.endsWith(".pdf")) {
            return Reply.error(404, "no such contract");
        }
        return Reply.bytes(200, pdf(new String[]{"Loan contract " + name.substring(0, name.length() - 4),
                "Terms: repay each period on time."}), "application/pdf");
    }

    static byte[] pdf(String[] pages) {
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        java.util.List<Integer> offsets = new java.util.ArrayList<>();
        int count = pages.length;
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < count; i++) {
            kids.append(3 + i * 2).append(" 0 R ");
        }
        String[] objects = new String[2 + count * 2 + 1];
        objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + count + " >>";
        int font = 3 + count * 2;
        for (int i = 0; i < count; i++) {
            String text = "BT /F1 18 Tf 72 720 Td (" + pages[i] + ") Tj ET";
            objects[2 + i * 2] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents " + (4 + i * 2)
                    + " 0 R /Resources << /Font << /F1 " + font + " 0 R >> >> >>";
            objects[3 + i * 2] = "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream";
        }
        objects[objects.length - 1] = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>";
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private Reply zhimaPage(Call call) {
        String userId = call.query("userId", "");
        return html("<html><body><h3>芝麻信用授权</h3><a id=\"agree\" href=\"/zhima/authorize?userId=" + userId
                + "\">同意授权</a></body></html>");
    }

    private Reply zhimaAgree(Call call) {
        StandInServer.part(LoanRoutes.class).authorizeZhima(call.query("userId", ""));
        return new Reply(302, "", "text/html; charset=utf-8").header("Location", "/zhima/zhima_out_to_home");
    }

    private static Reply html(String body) {
        return new Reply(200, body, "text/html; charset=utf-8");
    }
}
