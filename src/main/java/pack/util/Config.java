/*
 * Reads config.properties from the classpath root into one shared Properties when the class is
 * first used. Each getter looks up one db.* key and yields null if that key is absent.
 */
package pack.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// database settings read from config.properties

public class Config {

	private static final Properties properties = new Properties();

	static {
		try (InputStream in = Config.class.getResourceAsStream("/config.properties")) {
			properties.load(in);
		} catch (IOException e) {
			e.getMessage();
		}
	}

	public static String getDB_USERNAME() {
		return properties.getProperty("db.username");
	}

	public static String getDB_PASSWORD() {
		return properties.getProperty("db.password");
	}

	public static String getDB_HOST() {
		return properties.getProperty("db.host");
	}

	public static String getDB_PORT() {
		return properties.getProperty("db.port");
	}

	public static String getDB_NAME() {
		return properties.getProperty("db.name");
	}

}
