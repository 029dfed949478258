/*
 * Stand-in for the ticket server: writes its XML answers. The app reads most of them by cutting
 * text between tags, so elements are written on one line, without whitespace between them.
 */
package stub.server;

/**
 * Builds one XML answer string by appending tags in call order after a fixed declaration; callers
 * must pair open and close themselves.
 */
final class TicketXml {

	private final StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

	TicketXml open(String tag) {
		out.append('<').append(tag).append('>');
		return this;
	}

	TicketXml close(String tag) {
		out.append("</").append(tag).append('>');
		return this;
	}

	/** An element holding text. */
	TicketXml text(String tag, Object value) {
		open(tag);
		out.append(escape(value == null ? "" : String.valueOf(value)));
		return close(tag);
	}

	/** An element holding markup the app shows as HTML, written as it is. */
	TicketXml markup(String tag, String html) {
		open(tag);
		out.append(html);
		return close(tag);
	}

	/** A self-closing element with attributes, given as name, value, name, value ... */
	TicketXml empty(String tag, String... attributes) {
		out.append('<').append(tag);
		for (int i = 0; i + 1 < attributes.length; i += 2) {
			out.append(' ').append(attributes[i]).append("=\"").append(escape(attributes[i + 1]).replace("\"", "&quot;")).append('"');
		}
		out.append("/>");
		return this;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public String toString() {
		return out.toString();
	}
}
