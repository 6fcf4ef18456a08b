// Stand-in for the account services that skins come from, on a port of 127.0.0.1: the name lookup and
// the profile lookup of the accounts in accounts.txt; whatever it does not hold gets 404.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.sun.net.httpserver.HttpServer;

public class AccountService {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	/** Starts the service; port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		final Map<String, String[]> accounts = new HashMap<String, String[]>(); // by both addresses
		BufferedReader in = new BufferedReader(
				new InputStreamReader(AccountService.class.getResourceAsStream("/accounts.txt"), UTF8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] fields = line.split(" ");
			String id = UUID.nameUUIDFromBytes(fields[0].toLowerCase().getBytes(UTF8)).toString().replace("-", "");
			String[] account = { id, fields[0], fields[1] };
			accounts.put("/users/profiles/minecraft/" + fields[0].toLowerCase(), account);
			accounts.put("/session/minecraft/profile/" + id, account);
		}
		in.close();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// The query string, such as unsigned=false, is never read.
			String[] account = accounts.get(path.startsWith("/users/") ? path.toLowerCase() : path);
			if (account == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			String json = "{\"id\":\"" + account[0] + "\",\"name\":\"" + account[1] + "\"";
			if (path.startsWith("/session/")) {
				// The textures JSON holds only the skin URL; the real one also names the profile
				// and a timestamp.
				String textures = Base64.getEncoder().encodeToString(
						("{\"textures\":{\"SKIN\":{\"url\":\"" + account[2] + "\"}}}").getBytes(UTF8));
				// The signature is placeholder text, not the Base64 RSA signature the real service
				// gives.
				json += ",\"properties\":[{\"name\":\"textures\",\"value\":\"" + textures
						+ "\",\"signature\":\"stand-in " + Integer.toHexString(textures.hashCode()) + "\"}]";
			}
			byte[] body = (json + "}").getBytes(UTF8);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		System.out.println("account service on " + server.getAddress());
		return server;
	}
}
