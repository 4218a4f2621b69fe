/*
 * SAX handler that forwards document, element and character events to an SvgDocumentParser without
 * change, so the parser owns all SVG state.
 */
package unnamed;

import com.caverock.androidsvg.SVGParseException;

import org.xml.sax.Attributes;
import org.xml.sax.ext.DefaultHandler2;

public final class SvgSaxHandler extends DefaultHandler2 {
    public final SvgDocumentParser svgParser;

    public SvgSaxHandler(SvgDocumentParser parser) {
        this.svgParser = parser;
    }

    @Override
    public final void characters(char[] chars, int start, int length) throws SVGParseException {
        // SAX may split text across several calls, and each slice is passed on as its own string.
        String str = new String(chars, start, length);
        this.svgParser.text(str);
    }

    @Override
    public final void endDocument() {
        this.svgParser.getClass();
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        this.svgParser.endElement(uri, localName, qName);
    }

    @Override
    public final void processingInstruction(String target, String data) {
        // The instruction's data is parsed as attributes through the parser's static
        // readAttributes.
        NoSignalMap map = new NoSignalMap(data);
        this.svgParser.getClass();
        SvgDocumentParser.readAttributes(map);
        target.equals("xml-stylesheet");
    }

    @Override
    public final void startDocument() {
        this.svgParser.startDocument();
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SVGParseException {
        this.svgParser.startElement(uri, localName, qName, attributes);
    }
}
