/* Stand-in for a BD-Live server: answers the xlet's update check from the packages in an updates folder, and serves their files. */
package bdlive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class BdLiveServer implements HttpHandler {
    private final File updates;
    private final File screens;

    private BdLiveServer(File updates, File screens) {
        this.updates = updates;
        this.screens = screens;
    }

    /** Usage: BdLiveServer port updatesDir screensDir */
    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
        System.out.println("BD-Live server on https://localhost:" + args[0]);
    }

    /** Serves HTTPS on localhost with the key in stubs/bdlive.p12; port 0 takes a free one. */
    public static HttpsServer start(int port, File updates, File screens) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream("stubs/bdlive.p12");
        try {
            keys.load(in, "bdlive".toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "bdlive".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new BdLiveServer(updates, screens));
        server.start();
        return server;
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] reply = null;
        int status = 404;
        if ("POST".equals(ex.getRequestMethod()) && path.equals("/BDLiveServices/Service.asmx/BootLoader")) {
            reply = bootLoader(new String(readAll(ex.getRequestBody()), "UTF-8"), ex.getRequestHeaders().getFirst("Host"));
            status = reply == null ? 400 : 200;
        } else if (path.startsWith("/updates/") && new File(updates, path.substring(9)).isFile()) {
            reply = Files.readAllBytes(new File(updates, path.substring(9)).toPath());
            status = 200;
        }
        ex.sendResponseHeaders(status, reply == null ? -1 : reply.length);
        OutputStream out = ex.getResponseBody();
        if (reply != null) {
            out.write(reply);
        }
        out.close();
    }

    /** The reply to a request body xmlString=&lt;update ...&gt;, or null when it can't be read. */
    private byte[] bootLoader(String body, String host) throws IOException {
        Matcher disc = Pattern.compile("<DiscId>([0-9a-zA-Z]+)</DiscId>").matcher(body);
        Matcher version = Pattern.compile("<UpdateVersion>(\\d+)</UpdateVersion>").matcher(body);
        if (!body.startsWith("xmlString=<update") || !disc.find() || !version.find()) {
            return null;
        }
        int newest = -1;
        String[] versions = new File(updates, disc.group(1)).list();
        for (int i = 0; versions != null && i < versions.length; i++) {
            if (versions[i].matches("\\d+")) {
                newest = Math.max(newest, Integer.parseInt(versions[i]));
            }
        }
        StringBuilder xml = new StringBuilder("<BootLoaderResponse><StatusCode>");
        if (newest <= Integer.parseInt(version.group(1))) {
            return xml.append("200</StatusCode></BootLoaderResponse>").toString().getBytes("UTF-8");
        }
        xml.append("100</StatusCode>");
        File dir = new File(updates, disc.group(1) + "/" + newest);
        Properties reply = new Properties();
        InputStream in = new FileInputStream(new File(dir, "reply.properties"));
        try {
            reply.load(in);
        } finally {
            in.close();
        }
        String[] names = {"Update", "StorageError", "NoStorage", "Progress", "Error"};
        for (int i = 0; i < names.length; i++) {
            reply.setProperty(names[i] + "ScreenUrl", new File(screens, names[i].toLowerCase() + ".xml").toURI().toString());
        }
        for (Enumeration keys = reply.propertyNames(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            xml.append('<').append(key).append('>').append(reply.getProperty(key)).append("</").append(key).append('>');
        }
        String[] files = dir.list();
        for (int i = 0; i < files.length; i++) {
            if (!files[i].equals("reply.properties")) {
                xml.append("<Download url=\"https://").append(host).append("/updates/").append(disc.group(1)).append('/')
                        .append(newest).append('/').append(files[i]).append("\" size=\"").append(new File(dir, files[i]).length())
                        .append(files[i].equals("BUMF.xml") ? "\" kind=\"manifest" : files[i].equals("BUSF.xml") ? "\" kind=\"signature" : "")
                        .append("\">").append(files[i]).append("</Download>");
            }
        }
        return xml.append("</BootLoaderResponse>").toString().getBytes("UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
