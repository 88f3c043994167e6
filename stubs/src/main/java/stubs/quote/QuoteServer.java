package stubs.quote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Stand-in for the quote web server that samples.stock.QuoteYahooCom fetches prices from, which
 * cannot be had. Run as {@code QuoteServer port priceFile}; it listens on loopback. It answers
 * both request forms QuoteYahooCom sends, {@code GET /path?SYMBOLS=A+B HTTP/1.0} (direct) and
 * {@code GET HTTP://host/path?SYMBOLS=A+B HTTP/1.0} (as a proxy), with a page in the shape
 * ParseQuoteYahooCom reads: after the text "U.S. Markets" a table with one row per symbol asked
 * for, the price in {@code <strong>}, a fraction as {@code 68 <sup>1</sup>/<sub>8</sub>}, and
 * "No such symbol" for a symbol the price file does not hold.
 * <p>
 * The price file holds one line per symbol, {@code SYMBOL whole} or {@code SYMBOL whole num/den};
 * blank lines and lines starting with # are skipped. It is read again for every request.
 */
public final class QuoteServer {

    private static final String CRLF = "\r\n";

    private QuoteServer() {}

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: QuoteServer port priceFile");
            System.exit(1);
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50,
                                               InetAddress.getLoopbackAddress());
        System.out.println("QuoteServer: listening on " + server.getInetAddress().getHostAddress()
                           + ":" + server.getLocalPort() + ", prices from " + args[1]);
        serve(server, Path.of(args[1]));
    }

    /** Answers one request at a time on server until it is closed. */
    public static void serve(ServerSocket server, Path priceFile) {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                answer(s, priceFile);
            } catch (IOException e) {
                if (!server.isClosed()) {
                    System.out.println("QuoteServer: " + e);
                }
            }
        }
    }

    private static void answer(Socket s, Path priceFile) throws IOException {
        BufferedReader in = new BufferedReader(
            new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.ISO_8859_1);
        String request = in.readLine();
        System.out.println("QuoteServer: " + request);
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            // the request headers are not needed
        }
        String[] words = request == null ? new String[0] : request.split(" ");
        Map<String, String> prices = readPrices(priceFile);
        StringBuilder page = new StringBuilder();
        page.append("HTTP/1.0 200 OK").append(CRLF)
            .append("Content-Type: text/html").append(CRLF).append(CRLF)
            .append("<html><head><title>quotes</title></head><body>").append(CRLF)
            .append("<p>U.S. Markets</p>").append(CRLF)
            .append("<table>").append(CRLF);
        StringTokenizer symbols = new StringTokenizer(symbols(words.length > 1 ? words[1] : ""));
        while (symbols.hasMoreTokens()) {
            String symbol = symbols.nextToken().toUpperCase();
            String price = prices.get(symbol);
            page.append("<tr><td>").append(symbol).append("</td><td>")
                .append(price == null ? "No such symbol" : "<strong>" + html(price) + "</strong>")
                .append("</td></tr>").append(CRLF);
        }
        page.append("</table>").append(CRLF).append("</body></html>").append(CRLF);
        out.write(page.toString());
        out.flush();
    }

    /** The SYMBOLS parameter of a request target, '+' turned into spaces. */
    private static String symbols(String target) {
        int query = target.indexOf('?');
        if (query < 0) {
            return "";
        }
        for (String param : target.substring(query + 1).split("&")) {
            int eq = param.indexOf('=');
            if (eq > 0 && param.substring(0, eq).equalsIgnoreCase("SYMBOLS")) {
                return URLDecoder.decode(param.substring(eq + 1), StandardCharsets.ISO_8859_1);
            }
        }
        return "";
    }

    /** "68 1/8" as 68 <sup>1</sup>/<sub>8</sub>; a whole price as it is. */
    private static String html(String price) {
        StringTokenizer parts = new StringTokenizer(price);
        String whole = parts.nextToken();
        if (!parts.hasMoreTokens()) {
            return whole;
        }
        String fraction = parts.nextToken();
        int slash = fraction.indexOf('/');
        if (slash < 0) {
            return price;
        }
        return whole + " <sup>" + fraction.substring(0, slash) + "</sup>/<sub>"
               + fraction.substring(slash + 1) + "</sub>";
    }

    private static Map<String, String> readPrices(Path priceFile) throws IOException {
        Map<String, String> prices = new HashMap<>();
        for (String line : Files.readAllLines(priceFile, StandardCharsets.ISO_8859_1)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int gap = line.indexOf(' ');
            if (gap > 0) {
                prices.put(line.substring(0, gap).toUpperCase(), line.substring(gap + 1).trim());
            }
        }
        return prices;
    }
}
