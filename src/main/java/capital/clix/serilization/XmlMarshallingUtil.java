/*
 * Converts objects to XML text and XML text back to objects through an injected Spring
 * Jaxb2Marshaller, wrapping unmarshalling errors as ClixUtilityException. Injection is optional,
 * so both methods need that bean to exist when they are called.
 */
package capital.clix.serilization;

import capital.clix.enums.UtilityErrorCode;
import capital.clix.exception.ClixUtilityException;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.stereotype.Component;
import org.springframework.xml.transform.StringResult;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@Component
public class XmlMarshallingUtil {

	@Autowired(required = false)
	private Jaxb2Marshaller marshaller;

	public String marshall(final Object obj, final boolean properXml) {
		final Map<String, Object> marshallerProperties = new HashMap<>();
		// When properXml is false the output is unindented and written as a fragment with no XML
		// declaration; when true an empty map is set, leaving JAXB defaults.
		if (!properXml) {
			marshallerProperties.put("jaxb.formatted.output", false);
			marshallerProperties.put("jaxb.fragment", true);
		}
		// The property map is replaced on every call, so settings from an earlier false flag do
		// not carry over.
		marshaller.setMarshallerProperties(marshallerProperties);
		final StringResult result = new StringResult();
		marshaller.marshal(obj, result);
		return result.toString();
	}

	public <E> E unmarshall(final String xml, final Class<E> clazz) {
		try {
			// parse with external entities and external DTDs switched off
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness lets JAXB match elements to namespace-qualified mappings.
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			final XMLReader reader = factory.newSAXParser().getXMLReader();
			final SAXSource source = new SAXSource(reader, new InputSource(new StringReader(xml)));
			// Unmarshalling by declared type returns a JAXBElement, so the root need not be
			// annotated as a root element; getValue unwraps it.
			return marshaller.getJaxbContext().createUnmarshaller().unmarshal(source, clazz).getValue();
		} catch (JAXBException | ParserConfigurationException | SAXException e) {
			throw new ClixUtilityException(UtilityErrorCode.JIBX_UNMARSHALLING_FAILED.getCode(),
					UtilityErrorCode.JIBX_UNMARSHALLING_FAILED.getDescription(), e);
		}
	}
}
