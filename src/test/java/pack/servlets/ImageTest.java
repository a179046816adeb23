/*
 * Checks that the photo servlet returns stored bytes. An item is saved with a four-byte photo, and
 * a mocked request asks for that photo id in the item table. The response stream writes into a
 * buffer, which must equal the original bytes.
 */
package pack.servlets;

import static org.junit.Assert.assertArrayEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import pack.Session;

public class ImageTest {

	@Test
	public void returnsStoredPhoto() throws Exception {
		byte[] photo = { 1, 2, 3, 4 };
		Session s = Session.logged();
		s.newItem(Session.unique("Obrazek"), 1, 0, 5, Session.file(photo, "image/png"));
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getParameter("id")).thenReturn(s.item.getIdOfPhoto());
		when(request.getParameter("table")).thenReturn("item");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		HttpServletResponse response = mock(HttpServletResponse.class);
		// Only write is exercised; isReady and setWriteListener are abstract in
		// ServletOutputStream, so the stub has to supply them.
		when(response.getOutputStream()).thenReturn(new ServletOutputStream() {
			public void write(int b) {
				body.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener listener) {
			}
		});
		new Image().doGet(request, response);
		assertArrayEquals(photo, body.toByteArray());
	}
}
