// Stands for an unidentified Media3 interface that the R8 build merged the Amazon Fire TV flag holder into; it has no members.
package config;

public interface DrmConfig {
}
