/*
 * Starts the app, then resolves every root-scope Koin definition whose type name ends in
 * Repository, DataSource or Facade, counting them.
 */
package com.eldatro.schoolfox;

import org.junit.Test;
import org.koin.core.context.KoinContextHandler;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.scope.Scope;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's own Koin graph, as its Application starts it, builds every repository, data source and facade. */
public class KoinGraphTest extends RunningApp {

    @Test
    public void everyRepositoryDataSourceAndFacadeIsBuilt() throws Exception {
        start();
        Scope root = KoinContextHandler.INSTANCE.get().get_scopeRegistry().get_rootScope();
        int built = 0;
        for (BeanDefinition<?> definition : root.get_scopeDefinition().getDefinitions()) {
            String type = definition.getPrimaryType().getSimpleName();
            // Matching is by simple-name suffix only, so a type without one of these suffixes is
            // neither built nor counted.
            if (type != null && (type.endsWith("Repository") || type.endsWith("DataSource") || type.endsWith("Facade"))) {
                // Passing the qualifier resolves each named binding of a shared type on its own.
                assertNotNull(type, root.get(definition.getPrimaryType(), definition.getQualifier(), null));
                built++;
            }
        }
        // Exactly 40 matches still fails.
        assertTrue(String.valueOf(built), built > 40);
    }
}
