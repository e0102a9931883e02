/*
 * Small working replacement for ksoap2's SoapSerializationEnvelope (ksoap2 is not served by any registry here):
 * writes the outgoing SoapObject as a SOAP 1.1 envelope and reads an answer's body into SoapObjects.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /**
     * dotNet and implicitTypes are never read in this stub, so no type attributes are written
     * whatever they hold; in ksoap2 they change how properties are written.
     */
    public boolean dotNet;
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request: the envelope around bodyOut. */
    public String toXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"");
        if (encodingStyle != null) {
            xml.append(" v:encodingStyle=\"").append(encodingStyle).append("\"");
        }
        xml.append("><v:Header /><v:Body>");
        SoapObject body = (SoapObject) bodyOut;
        xml.append("<n0:").append(body.getName()).append(" xmlns:n0=\"").append(body.getNamespace()).append("\">");
        writeProperties(body, xml);
        xml.append("</n0:").append(body.getName()).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    private static void writeProperties(SoapObject object, StringBuilder xml) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo property = object.getPropertyInfo(i);
            Object value = property.getValue();
            xml.append("<").append(property.name).append(">");
            if (value instanceof SoapObject) {
                writeProperties((SoapObject) value, xml);
            } else if (value != null) {
                xml.append(escape(value.toString()));
            }
            xml.append("</").append(property.name).append(">");
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Reads the answer's Body: its first element becomes bodyIn; a Fault is thrown. */
    public void readBody(Element envelope) throws SoapFault {
        for (Node node = envelope.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName(node).equals("Body")) {
                for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child instanceof Element) {
                        if (localName(child).equals("Fault")) {
                            // The fault's whole text becomes the message here, where ksoap2 parses
                            // faultcode and faultstring into separate fields of SoapFault.
                            throw new SoapFault(child.getTextContent().trim());
                        }
                        bodyIn = read((Element) child);
                        return;
                    }
                }
            }
        }
    }

    private static SoapObject read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), localName(element));
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                boolean leaf = true;
                for (Node grandChild = child.getFirstChild(); grandChild != null; grandChild = grandChild.getNextSibling()) {
                    leaf &= !(grandChild instanceof Element);
                }
                object.addProperty(localName(child), leaf ? new SoapPrimitive(child.getTextContent()) : read((Element) child));
            }
        }
        return object;
    }

    private static String localName(Node node) {
        String name = node.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }
}
