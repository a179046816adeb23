/*
 * Servlet at /Image that streams a stored photo's raw bytes, chosen by the "table" parameter
 * ("item" or "user") and the "id" parameter, from a MySQL table over a new JDBC connection for
 * each request. Connection settings are read from Config once, when the class initializes. A
 * request with no matching row gets an empty body, driver or SQL failures are logged and answered
 * with status 500, and POST is handled exactly like GET.
 */
package pack.servlets;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import pack.util.Config;

@WebServlet("/Image")
public class Image extends HttpServlet {
	// empty value for warning
	private static final long serialVersionUID = 1L;
	
	public static final String USERNAME = Config.getDB_USERNAME();
	public static final String PASSWORD = Config.getDB_PASSWORD();
	public static final String HOST = Config.getDB_HOST();
	public static final String PORT = Config.getDB_PORT();
	public static final String DATABASE_NAME = Config.getDB_NAME();
	/**
	 * Static fields initialize in declaration order, so HOST, PORT and DATABASE_NAME are already
	 * set when the URL is built.
	 */
	public static final String url = "jdbc:mysql://"+HOST+":"+PORT+"/"+DATABASE_NAME;
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		    ServletOutputStream out = response.getOutputStream();
		    
		    String imageSelectQueryItem = "SELECT photo FROM itemPhoto WHERE id=?";
		    String imageSelectQueryUser = "SELECT photo FROM userPhoto WHERE id=?";
		    Connection con = null;
		    PreparedStatement ps = null;
		    ResultSet rs = null;
		    byte[] bytearray = null;
		    String id = request.getParameter("id");
		    String table = request.getParameter("table");
		    
		    // Without a table parameter the method returns an empty response with the default
		    // status.
		    if (table == null) {
		    	return;
		    }
		    	
		    
		    try {
		      Class.forName("com.mysql.jdbc.Driver");
		      con = DriverManager.getConnection(url, USERNAME, PASSWORD);
		      if(table.equals("item")) {
		    	  ps = con.prepareStatement(imageSelectQueryItem);
		      } else if(table.equals("user")) {
		    	  ps = con.prepareStatement(imageSelectQueryUser);
		      }
		      
		      ps.setString(1, id);
		      rs = ps.executeQuery();
		      // If several rows match, the bytes of the last one are kept.
		      while (rs.next()) {
		        bytearray = rs.getBytes("photo");
		      }
		      // no photo stored for this id
		      if (bytearray != null) {
		        out.write(bytearray);
		      }
		    } catch (ClassNotFoundException e) {
		        error(response, e);
			} catch(SQLException e) {
				error(response, e);
			} finally {
		      // Closed in reverse order of opening; errors while closing are ignored.
		      try {
		        if (rs != null) rs.close();
		        if (ps != null) ps.close();
		        if (con != null) con.close();
		      } catch (SQLException e) {
		        e.getMessage();
		      }
		    }

	}

	// zaloguje chybu a misto prazdne odpovedi vrati chybu serveru
	private void error(HttpServletResponse response, Exception e) throws IOException {
		// Logs the full stack trace, then replaces the empty response with status 500.
		Logger.getLogger(Image.class.getName()).log(Level.SEVERE, e.getMessage(), e);
		response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}
	

}
