/*
 * Parses the manifest.xml in a content directory and builds a Product for each product element.
 * The products are kept both in document order and in a lookup table keyed by href. All parsing
 * happens in the constructor through the inner SAX handler, which appends to the outer instance's
 * collections. Parse or I/O failures are logged and leave whatever products were read before the
 * error.
 */
package com.evdarix.foundation;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ContentManifest {

  @NonNull
  public static final String               MANIFEST_FILE   = "/manifest.xml";

  @NonNull
  public final Uri                         uri;

  // -------------------------------------------------------------------------
  // list

  @NonNull
  public List<Product>			              products        = new ArrayList<Product>();

  // -------------------------------------------------------------------------
  // hashtables

  public Hashtable<String, Product>        productsByHref;
  public FoundationContext 		            context;
  /**
   * Set to this before parsing so the handler can pass the owning manifest into each Product,
   * whose constructor reads the manifest's path.
   */
  public ContentManifest                   self;

  public class ManifestHandler extends DefaultHandler {

    @NonNull
    public final Hashtable<String, Integer> elementCounts = new Hashtable<String, Integer>();

    public ManifestHandler()
    {
      super();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) {

      if (elementCounts.containsKey(localName))
        elementCounts.put(localName, elementCounts.get(localName) + 1);
      else
        elementCounts.put(localName, 1);

      if (localName.equals("product")) {

        Log.d("MLFoundation", "ContentManifest() -> product " + attrs.getValue("", "href"));

        Product product;
        // The encrypted flag is true only for an attribute that is present and is not empty, "0"
        // or "false". The test is case-sensitive, so "1", "yes" and "False" all count as
        // encrypted.
        product = new Product(self,
          attrs.getValue("", "href"),
          attrs.getValue("", "readername"),
          attrs.getValue("", "readerversion"),
          attrs.getValue("", "type"),
          attrs.getValue("", "encrypted") != null
            && !attrs.getValue("", "encrypted").equals("0")
            && !attrs.getValue("", "encrypted").isEmpty()
            && !attrs.getValue("", "encrypted").equals("false"),
            attrs.getValue("", "key"),
            context,
            attrs.getValue("", "title"),
            attrs.getValue("", "subtitle")
        );

        products.add(product);
        // With duplicate hrefs the list keeps every product, while the table keeps only the last
        // one parsed.
        productsByHref.put(product.getHref(), product);
      }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
      if (elementCounts.containsKey(localName)) {
        if (elementCounts.get(localName) <= 1)
          elementCounts.remove(localName);
        else
          elementCounts.put(localName, elementCounts.get(localName) - 1);
      }
    }
  }

  public ContentManifest(FoundationContext context, @NonNull Uri uri){

    this.uri = uri;
    // Both collections must exist before the parse below, since the handler fills them while
    // parsing runs.
    this.productsByHref = new Hashtable<String, Product>();

    self = this;
    this.context = context;

    Log.i("MLFoundation", "new ContentManifest() from " + uri.getPath() + MANIFEST_FILE);

    try	{

      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true); // the handler matches localName, which only a namespace-aware parser fills
      SAXParser parser = factory.newSAXParser();

      XMLReader xr = parser.getXMLReader();

      // Do not resolve external entities; ignored where the parser does not support it
      try {
        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (SAXException ignored) {
      }

      ManifestHandler xmlHandler = new ManifestHandler();

      xr.setContentHandler(xmlHandler);

      // The manifest is read from the uri path with MANIFEST_FILE appended, so a uri path of
      // /data/rel gives /data/rel/manifest.xml.
      xr.parse(new InputSource(new FileInputStream(uri.getPath() + MANIFEST_FILE)));

    } catch (Exception e) {

      // Errors are logged rather than thrown, so callers get a manifest with an empty or partial
      // product list.
      Log.e("MLFoundation", "ContentManifest() -> " + e.toString());
      for(StackTraceElement el : e.getStackTrace())
        Log.e("MLFoundation", "    " + el.toString());
    }
  }

  public Uri getPath(){
    return uri;
  }

  public Product getProduct(String href){
    // Returns null when no product with that href was parsed.
    return productsByHref.get(href);
  }

  public Product[] getProducts(){
    // Returns a new array in document order; replacing its slots does not change the manifest's
    // list.
    return products.toArray(new Product[products.size()]);
  }
}
