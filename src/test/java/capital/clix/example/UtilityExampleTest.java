/*
 * Runs the library end to end against PostgreSQL through one Spring context, built from
 * UtilityExample plus a JAXB marshaller bound to Note and shared by all tests. Tests write
 * config_property rows through IGenericAccessor. They check the rows either through plain JDBC or
 * through the cache the start-up boot fills. The rows are deleted by name before and after each
 * test. Separate tests cover XML marshalling and reading a JSON column.
 */
package capital.clix.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import capital.clix.bean.ConfigPropertyCache;
import capital.clix.bean.GenericDataUpdateDTO;
import capital.clix.cache.CacheManager;
import capital.clix.cache.ConfigUtil;
import capital.clix.columntype.AbstractJsonSqlTypeDescriptor;
import capital.clix.das.IGenericAccessor;
import capital.clix.entity.ConfigProperty;
import capital.clix.enums.UtilProperty;
import capital.clix.exception.ClixUtilityException;
import capital.clix.serilization.XmlMarshallingUtil;
import capital.clix.startup.impl.UtilStaticBoot;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Map;

import javax.sql.DataSource;
import javax.xml.bind.annotation.XmlRootElement;

import org.hibernate.type.descriptor.ValueBinder;
import org.hibernate.type.descriptor.java.JavaTypeDescriptor;
import org.hibernate.type.descriptor.java.SerializableTypeDescriptor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.postgresql.util.PGobject;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

/**
 * The library as {@link UtilityExample} wires it, against PostgreSQL.
 */
class UtilityExampleTest {

    /**
     * PATH is in the environment, which ExampleStaticBoot copies into the vault map, and a test
     * also saves it as a row, so it sits in both sources.
     */
    private static final String IN_BOTH = "PATH";

    /**
     * The first environment name other than PATH, which no test saves as a row; get throws
     * NoSuchElementException if PATH is the only variable.
     */
    private static final String ONLY_IN_VAULT = System.getenv().keySet().stream()
            .filter(key -> !key.equals(IN_BOTH)).findFirst().get();

    private static AnnotationConfigApplicationContext context;

    private static IGenericAccessor accessor;

    private static JdbcTemplate jdbc;

    /**
     * JAXB needs the root element annotation to marshal Note, and the test expects the element to
     * be named note.
     */
    @XmlRootElement
    public static class Note {
        public String text;
    }

    /**
     * A caller's JSON type.
     */
    static class JsonSqlTypeDescriptor extends AbstractJsonSqlTypeDescriptor {
        /**
         * Only the extractor inherited from the abstract base is used in these tests, so binding
         * throws.
         */
        @Override
        public <X> ValueBinder<X> getBinder(JavaTypeDescriptor<X> javaTypeDescriptor) {
            throw new UnsupportedOperationException();
        }
    }

    @BeforeAll
    static void startContext() {
        context = new AnnotationConfigApplicationContext();
        context.register(UtilityExample.class);
        // Registered before refresh, so the marshaller joins the beans of UtilityExample in the
        // context; it can bind only Note.
        context.registerBean(Jaxb2Marshaller.class, () -> {
            Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
            marshaller.setClassesToBeBound(Note.class);
            return marshaller;
        });
        context.refresh();
        accessor = context.getBean(IGenericAccessor.class);
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
    }

    @AfterAll
    static void closeContext() {
        context.close();
    }

    /**
     * Running both before and after each test removes rows left by an earlier failed run as well
     * as those the test itself wrote.
     */
    @BeforeEach
    @AfterEach
    void removeTestRows() {
        jdbc.update("delete from config_property where name in ('test.enabled', 'test.disabled', 'test.other', ?, ?, ?)",
                IN_BOTH, ONLY_IN_VAULT, UtilProperty.AES_KEY.getName());
    }

    private static ConfigProperty save(String name, String value, boolean enabled) {
        ConfigProperty property = new ConfigProperty();
        property.setName(name);
        property.setValue(value);
        property.setEnabled(enabled);
        // The accessor's result is cast back, and the tests rely on it carrying the id the
        // database generated.
        return (ConfigProperty) accessor.save(property);
    }

    private static String cached(String name) {
        // getCache falls back to a new empty cache, and the tests expect getPropertyValue to
        // return null for names it lacks.
        return CacheManager.getInstance().getCache(ConfigPropertyCache.class).getPropertyValue(name);
    }

    private static String valueInDatabase(ConfigProperty property) {
        // Reading through JDBC shows what reached the table, not what Hibernate holds in memory.
        return jdbc.queryForObject("select value from config_property where id = ?", String.class, property.getId());
    }

    @Test
    void startUpLoadsEnabledRowsOverTheVault() throws Exception {
        save(UtilProperty.AES_KEY.getName(), "00112233445566778899aabbccddeeff", true);
        save("test.disabled", "off", false);
        save(IN_BOTH, "from database", true);
        UtilStaticBoot boot = context.getBean(UtilStaticBoot.class);

        // With the vault, the enabled database key is what ConfigUtil returns and the disabled row
        // is left out. The database value wins for PATH, and the environment-only name comes from
        // the environment.
        boot.loadAllCache(true);
        assertEquals("00112233445566778899aabbccddeeff", ConfigUtil.getPropertyValue(UtilProperty.AES_KEY, String.class));
        assertNull(cached("test.disabled"));
        assertEquals("from database", cached(IN_BOTH));
        assertEquals(System.getenv(ONLY_IN_VAULT), cached(ONLY_IN_VAULT));

        // Reloading without the vault keeps the database rows but drops the environment-only name,
        // so each load replaces the cache instead of merging into it.
        boot.loadAllCache(false);
        assertEquals("from database", cached(IN_BOTH));
        assertNull(cached(ONLY_IN_VAULT));
    }

    @Test
    void xmlMarshallsAndUnmarshalls() {
        XmlMarshallingUtil xml = context.getBean(XmlMarshallingUtil.class);
        Note note = new Note();
        note.text = "hello";
        // false gives a fragment without the XML declaration, and true gives a full document that
        // starts with it.
        String fragment = xml.marshall(note, false);
        assertTrue(fragment.startsWith("<note>"), fragment);
        String document = xml.marshall(note, true);
        assertTrue(document.startsWith("<?xml"), document);
        assertEquals("hello", xml.unmarshall(document, Note.class).text);

        // The text is cut off, so unmarshalling fails and the error code names that cause.
        ClixUtilityException e = assertThrows(ClixUtilityException.class, () -> xml.unmarshall("<note><text>", Note.class));
        assertEquals("XML_UNMARSHALLING_FAILED", e.getErrorCode());
    }

    @Test
    void genericAccessorSavesUpdatesAndRemoves() {
        ConfigProperty property = save("test.enabled", "first", true);
        assertNotNull(property.getId());
        assertEquals("first", valueInDatabase(property));

        property.setValue("second");
        accessor.update(property);
        assertEquals("second", valueInDatabase(property));

        accessor.removeEntity(property);
        assertEquals(0, jdbc.queryForObject("select count(*) from config_property where id = ?", Integer.class, property.getId()));
    }

    @Test
    void genericAccessorUpdatesMultipleByUniqueKey() {
        ConfigProperty one = save("test.enabled", "one", true);
        ConfigProperty other = save("test.other", "other", true);
        Map<String, Object> changes = Map.of("value", "changed", "enabled", false);
        // Each DTO picks the ConfigProperty rows whose name column equals the given value and
        // applies the same change map, so both rows end with value changed and enabled false.
        accessor.updateMultiple(Arrays.asList(
                new GenericDataUpdateDTO(ConfigProperty.class, changes, "name", "test.enabled"),
                new GenericDataUpdateDTO(ConfigProperty.class, changes, "name", "test.other")));
        for (ConfigProperty property : Arrays.asList(one, other)) {
            // queryForMap keys the map by the column labels value and enabled, so it compares
            // equal to the expected Map.of.
            assertEquals(Map.of("value", "changed", "enabled", false), jdbc.queryForMap(
                    "select value, enabled from config_property where id = ?", property.getId()));
        }
    }

    @Test
    void jsonColumnIsReadByName() throws Exception {
        try (Connection connection = context.getBean(DataSource.class).getConnection();
                ResultSet rs = connection.createStatement().executeQuery("select '{\"a\": 1}'::json as payload")) {
            rs.next();
            // The extractor reads the column by its label payload and returns a PGobject whose
            // value is the JSON text unchanged.
            PGobject json = new JsonSqlTypeDescriptor().getExtractor(new SerializableTypeDescriptor<>(PGobject.class))
                    .extract(rs, "payload", null);
            assertEquals("{\"a\": 1}", json.getValue());
        }
    }
}
