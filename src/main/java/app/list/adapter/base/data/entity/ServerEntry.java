package app.list.adapter.base.data.entity;

/**
 * A row of the server list: a country group or one of its servers.
 */
public interface ServerEntry {
}
