/*
 * Checks the small mappers around a query in one test. It covers reading the nas value out of JSON
 * and adding it as a nas query parameter to one Uri, or to each Uri in a list, while existing
 * parameters and hosts are kept. It also checks that logging an exception returns null. ShadowLog
 * confirms the same exception object reached the Android log.
 */
package app.query;

import static org.junit.Assert.*;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QueryMapperTest {

  @Test
  public void mappersAddNasAndLogErrors() throws Exception {
    assertEquals("n1", NasExtractor.INSTANCE.a(new JSONObject("{\"nas\":\"n1\"}")));
    Uri uri = Uri.parse("https://a.test/q?k=v");
    Uri mapped = (Uri) new UriQueryMapper(new QueryProcessor(), uri).a("n1");
    assertEquals("n1", mapped.getQueryParameter("nas"));
    assertEquals("v", mapped.getQueryParameter("k"));
    List<?> list = (List<?>) new ListQueryMapper(new QueryProcessor(),
        Arrays.asList(uri, Uri.parse("https://b.test/"))).a("n2");
    assertEquals(2, list.size());
    assertEquals("n2", ((Uri) list.get(1)).getQueryParameter("nas"));
    assertEquals("b.test", ((Uri) list.get(1)).getHost());
    Exception ex = new IllegalStateException("x");
    assertNull(ErrorLogger.INSTANCE.a(ex));
    assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.throwable == ex));
  }
}
