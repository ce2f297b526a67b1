/*
 * Maps a row of the config_property table, with the id from BaseEntity, to a name, a value and an
 * enabled flag. The example tests show that rows saved with the flag false stay out of the
 * start-up cache.
 */
package capital.clix.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A config property row, loaded into the cache at start-up when enabled.
 */
@Entity
@Table(name = "config_property")
public class ConfigProperty extends BaseEntity {

    @Column(name = "name")
    private String name;

    @Column(name = "value")
    private String value;

    @Column(name = "enabled")
    private boolean enabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
