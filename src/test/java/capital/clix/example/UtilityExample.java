/*
 * Spring configuration that wires the library the way a consuming service would, using a
 * PostgreSQL DataSource that runs config_property.sql when created. It adds a Hibernate
 * SessionFactory over the entity package, a transaction manager, and a start-up boot whose vault
 * is the process environment. main runs the whole path. It saves properties from its arguments
 * through IGenericAccessor and reloads the cache through the boot bean. It then encrypts and
 * decrypts with whatever AES key the cache then holds.
 */
package capital.clix.example;

import capital.clix.das.IGenericAccessor;
import capital.clix.encryption.AesEncryptionUtil;
import capital.clix.entity.ConfigProperty;
import capital.clix.startup.impl.UtilStaticBoot;

import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * The caller's part, as a back-end service does it: the DataSource, the SessionFactory, the transaction
 * manager and a concrete {@link UtilStaticBoot}, with the library component-scanned.
 * The database settings are the system properties db.url, db.user and db.password.
 */
@Configuration
@ComponentScan("capital.clix")
@EnableTransactionManagement
public class UtilityExample {

    /**
     * Stand-in for the service's vault: {@link #getVaultProperties} copies the process environment into the map.
     */
    @Component
    public static class ExampleStaticBoot extends UtilStaticBoot {

        @Override
        public void loadAllCache(final boolean withVault) {
            // withVault is handed straight to the parent loader; the example tests show that false
            // leaves the environment-only names out of the cache.
            loadParentProperties(withVault);
        }

        @Override
        public void getVaultProperties(Map<String, String> propertyMap) {
            // Every environment variable becomes a vault entry, so a database row with the same
            // name, such as PATH in the tests, competes with it.
            propertyMap.putAll(System.getenv());
        }
    }

    @Bean
    public DataSource dataSource() {
        DriverManagerDataSource dataSource = new DriverManagerDataSource(
                System.getProperty("db.url", "jdbc:postgresql://localhost:5432/test"),
                System.getProperty("db.user", "postgres"), System.getProperty("db.password", ""));
        // The script runs against the new DataSource, and the SessionFactory, which depends on
        // this bean, is built only after that.
        DatabasePopulatorUtils.execute(new ResourceDatabasePopulator(new ClassPathResource("config_property.sql")), dataSource);
        return dataSource;
    }

    @Bean
    public LocalSessionFactoryBean sessionFactory(DataSource dataSource) {
        LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
        factory.setDataSource(dataSource);
        // Scanning this package maps ConfigProperty, together with the id it inherits from the
        // mapped superclass BaseEntity.
        factory.setPackagesToScan("capital.clix.entity");
        Properties properties = new Properties();
        properties.setProperty("hibernate.dialect", "org.hibernate.dialect.PostgreSQL10Dialect");
        factory.setHibernateProperties(properties);
        return factory;
    }

    @Bean
    public HibernateTransactionManager transactionManager(SessionFactory sessionFactory) {
        return new HibernateTransactionManager(sessionFactory);
    }

    /**
     * Saves each name=value argument as an enabled config property, loads the cache, then encrypts and decrypts a sample text.
     */
    public static void main(String[] args) throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(UtilityExample.class)) {
            for (String arg : args) {
                ConfigProperty property = new ConfigProperty();
                // The name ends at the first '=' and the value keeps the rest, so "a=b=c" saves
                // name a with value b=c. An argument without '=' makes indexOf return -1, and
                // substring then throws.
                property.setName(arg.substring(0, arg.indexOf('=')));
                property.setValue(arg.substring(arg.indexOf('=') + 1));
                property.setEnabled(true);
                context.getBean(IGenericAccessor.class).save(property);
            }
            // Runs after the saves, so the rows just written are in the cache that the encryption
            // reads.
            context.getBean(UtilStaticBoot.class).loadAllCache(true);
            String encrypted = AesEncryptionUtil.encrypt("sample text");
            System.out.println("encrypted: " + encrypted);
            System.out.println("decrypted: " + AesEncryptionUtil.decrypt(encrypted));
        }
    }
}
