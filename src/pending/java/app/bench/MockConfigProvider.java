/*
 * Serves configuration values from a mock registry once init has run. init creates the provider
 * component, installs a value source that looks up the config mock registered under that
 * component's mock id, and then registers the component. Before init, getMockValue returns null.
 * After init, a missing mock or any exception during lookup also gives null.
 */
package app.bench;

import peldatia.PeldaTiaConfigProvider;

import app.benchkit.ConfigValueSource;

import com.bytedance.ies.abmock.datacenter.mock.IConfigMock;
import com.bytedance.ies.abmock.debugtool.mock.MockComponentRegister;

public class MockConfigProvider {
    private static ConfigValueSource mockSource;
    private static PeldaTiaConfigProvider mockComponent;

    public static Object getMockValue(String key) {
        if (mockSource == null) {
            return null;
        }

        return mockSource.getValue(key);
    }

    public static void init() {
        mockComponent = new PeldaTiaConfigProvider();
        mockSource = new ConfigValueSource() {
            @Override
            public Object getValue(String key) {
                try {
                    // The mock id is fetched again on every lookup rather than stored once at
                    // init.
                    IConfigMock configMock = MockComponentRegister.getConfigMock(MockConfigProvider.mockComponent.getMockId());
                    if (configMock == null) {
                        return null;
                    }
                    return configMock.get(key);
                } catch (Exception e) {
                    return null;
                }
            }
        };
        MockComponentRegister.registerComponent(mockComponent);
    }
}
