package AST;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for JastAddJ's SimpleSet: an immutable set; add gives a new one. */
public class SimpleSet implements Iterable<Object> {
  public static final SimpleSet emptySet = new SimpleSet(new LinkedHashSet<Object>());
  private final Set<Object> elements;

  private SimpleSet(Set<Object> elements) {
    this.elements = elements;
  }
  /**
   * Adding to emptySet wraps even a SimpleSet element, which JastAddJ returns unchanged.
   */
  public SimpleSet add(Object o) {
    Set<Object> set = new LinkedHashSet<Object>(elements);
    set.add(o);
    return new SimpleSet(set);
  }
  public int size() {
    return elements.size();
  }
  public boolean contains(Object o) {
    return elements.contains(o);
  }
  public Iterator<Object> iterator() {
    return elements.iterator();
  }
}
