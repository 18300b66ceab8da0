/*
 * Robolectric test that each ApiModelHelpers builder factory returns a new builder on every call.
 * It also checks that each builder can build from only what its factory set, which for the web
 * source params is the parsed URI.
 */
package androidx.tracing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiModelHelpersTest {

    @Test
    public void eachCallGivesAFreshBuilderThatBuilds() {
        Uri uri = Uri.parse("https://example.com/register");
        // assertNotSame compares identity, so a factory that cached one builder and handed it back
        // on every call would fail here.
        assertNotSame(ApiModelHelpers.createDeletionRequestBuilder(), ApiModelHelpers.createDeletionRequestBuilder());
        assertNotSame(ApiModelHelpers.createWebSourceParamsBuilder(uri), ApiModelHelpers.createWebSourceParamsBuilder(uri));
        assertNotSame(ApiModelHelpers.createGetTopicsRequestBuilder(), ApiModelHelpers.createGetTopicsRequestBuilder());
        assertNotSame(ApiModelHelpers.createTracingConfigBuilder(), ApiModelHelpers.createTracingConfigBuilder());

        // build() is called with no further setters, so every field a build needs has to be set by
        // the factory itself.
        assertNotNull(ApiModelHelpers.createDeletionRequestBuilder().build());
        assertNotNull(ApiModelHelpers.createWebSourceParamsBuilder(uri).build());
        assertNotNull(ApiModelHelpers.createGetTopicsRequestBuilder().build());
        assertNotNull(ApiModelHelpers.createTracingConfigBuilder().build());
    }
}
