package com.ralvivik.util.lang;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

/**
 * Property store whose values may be given per environment. The env property's value picks the
 * environment and must be one of the allowed ones. A key given plainly wins; else the key
 * qualified by the environment, as "TEST.some.key", is read.
 */
public class ConfigProperties {

    private final Properties props = new Properties();
    private final String envPropertyName;
    private final String[] allowedEnvs;

    public ConfigProperties(final String envPropertyName, final String[] allowedEnvs) {
        this.envPropertyName = envPropertyName;
        this.allowedEnvs = allowedEnvs;
    }

    public synchronized void addProperties(final Properties added) {
        checkEnv(added.getProperty(envPropertyName));
        props.putAll(added);
    }

    /**
     * Returns false when the resource is not on the class path.
     */
    public boolean addPropertiesFromClasspath(final String resource) {
        try (InputStream in = ConfigProperties.class.getResourceAsStream(resource)) {
            if (in == null) {
                return false;
            }
            final Properties loaded = new Properties();
            loaded.load(in);
            addProperties(loaded);
            return true;
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + resource, e);
        }
    }

    public synchronized String getString(final String name) {
        final String plain = props.getProperty(name);
        if (plain != null) {
            return plain;
        }
        final String env = props.getProperty(envPropertyName);
        return env == null ? null : props.getProperty(env + "." + name);
    }

    /**
     * Throws, naming the key, when it has no value.
     */
    public String getMandatoryString(final String name) {
        final String value = getString(name);
        if (Utils.empty(value)) {
            throw new IllegalStateException("No value configured for " + name + " in environment "
                    + getString(envPropertyName));
        }
        return value;
    }

    /**
     * Null when the key has no value.
     */
    public Boolean getBoolean(final String name) {
        final String value = getString(name);
        return value == null ? null : Boolean.valueOf(value.trim());
    }

    /**
     * Returns the previous value of the key.
     */
    public synchronized String setProperty(final String name, final String value) {
        if (envPropertyName.equals(name)) {
            checkEnv(value);
        }
        return (String) props.setProperty(name, value);
    }

    private void checkEnv(final String env) {
        if (env != null && !Arrays.asList(allowedEnvs).contains(env)) {
            throw new IllegalArgumentException("Unknown environment " + envPropertyName + "=" + env
                    + ", allowed: " + Arrays.toString(allowedEnvs));
        }
    }
}
