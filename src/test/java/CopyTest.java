/*
 * Checks copying and caching on the sample's classes. fullCopy must print like the original, with
 * fresh children each parented by the copy, while copy keeps the same body list. getOwnersPreamble
 * keeps its first result until flushCache.
 */
import AST.OwnerClassDecl;
import AST.OwnerVariable;
import AST.Program;
import org.junit.Test;

import static org.junit.Assert.*;

public class CopyTest {
  @Test
  public void fullCopyPrintsLikeTheOriginalAndOwnsNewChildren() {
    // The sample adds Base, Pair and Clash in that order, so child 1 is Pair.
    OwnerClassDecl pair = (OwnerClassDecl)OwnersCompiler.sample().getChild(1);
    OwnerClassDecl copy = pair.fullCopy();
    assertEquals(pair.toString(), copy.toString());
    for(int i = 0; i < pair.getNumChild(); i++) {
      assertNotSame(pair.getChild(i), copy.getChild(i));
      assertSame(copy, copy.getChild(i).getParent());
    }
    assertSame(pair.getBodyDeclList(), pair.copy().getBodyDeclList());
  }

  @Test
  public void flushCacheLetsAChangedClassBeComputedAgain() {
    Program program = OwnersCompiler.sample();
    OwnerClassDecl base = (OwnerClassDecl)program.getChild(0);
    base.getOwnersPreamble();
    base.addOwnerParameter(new OwnerVariable("q"));
    // The preamble was computed before q was added, and the remembered value still lacks it.
    assertFalse(base.getOwnersPreamble().contains("q;"));
    base.flushCache();
    assertTrue(base.getOwnersPreamble().contains("  protected Object q;\n"));
  }
}
