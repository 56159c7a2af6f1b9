/*
 * Checks how supertypes are derived under substitution, how inconsistent base types are reported,
 * and how a class prints as Java with its owners preamble. Printing covers the owner fields,
 * owner(), update$ and cast$, along with the class parameter strings a body declaration reads from
 * its class. Each test starts from a fresh sample program.
 */
import AST.*;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import static org.junit.Assert.*;

public class TranslationTest {
  private final Program program = OwnersCompiler.sample();
  private final OwnerClassDecl base = (OwnerClassDecl)program.getChild(0);
  private final OwnerClassDecl pair = (OwnerClassDecl)program.getChild(1);
  private final OwnerClassDecl clash = (OwnerClassDecl)program.getChild(2);

  private FieldDeclaration field(OwnerClassDecl c) {
    FieldDeclaration field = new FieldDeclaration(new Modifiers("final"), new TypeAccess(program.typeObject()), "f");
    c.addBodyDecl(field);
    return field;
  }
  /** class V<o> extends Pair<o, world> */
  private OwnerClassDecl extendsPairOfWorld() {
    // Its second argument is a World object rather than a name, so no lookup is needed for it.
    return OwnersCompiler.declare(program, "V", OwnersCompiler.params("o"),
        new OwnershipTypeAccess(pair, new List<Owner>().add(new OwnerAccess("o")).add(new World())));
  }
  private static ArrayList<String> printed(Iterable<TypeDecl> types) {
    ArrayList<String> list = new ArrayList<String>();
    for(TypeDecl t : types)
      list.add(t.toString());
    return list;
  }

  @Test
  public void supertypesAndTheirOwnersUnderSubstitution() {
    // Clash's superclass comes first, then Pair's own supertype under Clash's substitution, then
    // the implemented Base<b>.
    assertEquals(Arrays.asList("Pair/*<a, b>*/", "Base/*<a>*/", "Base/*<b>*/"), printed(clash.supers()));
    // Sorting by name is stable, so Base<a> stays ahead of Base<b>.
    assertEquals(Arrays.asList("Base/*<a>*/", "Base/*<b>*/", "Pair/*<a, b>*/"), printed(clash.supersSorted()));
    assertSame(base, pair.superclass());
    assertSame(program.typeObject(), base.superclass());
    InterfaceDecl i = new InterfaceDecl(new Modifiers(), "I", new List<BodyDecl>());
    program.addChild(i);
    Iterator it = OwnersCompiler.declare(program, "Q", OwnersCompiler.params("o"), null, OwnersCompiler.access(base, "o"), new TypeAccess(i)).interfacesIterator();
    assertTrue(it.hasNext());
    assertSame(i, it.next());
    assertFalse(it.hasNext());
  }

  @Test
  public void baseTypesThatDisagreeAreReported() {
    program.ownersSpecificChecks();
    // Base<a> from Pair and Base<b> from implements disagree on their one owner, and that is the
    // sample's only error.
    assertEquals(Arrays.asList("The base type Base/*<a>*/ is not consistent with another base type Base/*<b>*/ of Clash"),
        new ArrayList<String>(program.errors()));
  }

  @Test
  public void aClassPrintsAsJavaWithItsOwnersPreamble() {
    assertEquals("class Pair/*<o, p>*/ extends Base/*<o>*/ {\n"
        + "  protected Object o;\n"
        + "  protected Object p;\n"
        + "  public Object owner() { return this.o; }\n"
        + "  public void update$Base(Object[] owners) { this.o = owners[0]; }\n"
        + "  public boolean cast$Base(Object[] owners) { return owners[0] == this.o; }\n"
        + "  final Object f;\n"
        + "}\n", pair.toString());
    // W names its base types through plain accesses, so they carry no owner arguments. Its
    // update$Base therefore stores nothing, its cast$Base returns true, and its world owner prints
    // as null.
    OwnerClassDecl w = OwnersCompiler.declare(program, "W", OwnersCompiler.params(), null, new TypeAccess(base), new TypeAccess(program.typeObject()));
    assertEquals("class W/*<>*/ implements Base, Object {\n"
        + "  public Object owner() { return null; }\n"
        + "  public void update$Base(Object[] owners) { }\n"
        + "  public boolean cast$Base(Object[] owners) { return true; }\n"
        + "}\n", w.toString());
    // The world argument is skipped by update and compared against null by cast.
    assertTrue(extendsPairOfWorld().toString().contains("  public void update$Pair(Object[] owners) { this.o = owners[0]; }\n"
        + "  public boolean cast$Pair(Object[] owners) { return owners[0] == this.o && owners[1] == null; }\n"));
  }

  @Test
  public void aBodyDeclarationLearnsItsClassParameters() {
    FieldDeclaration f = (FieldDeclaration)pair.getBodyDecl(0);
    // These repeat Pair's owner parameters, as the field's enclosing class.
    assertEquals("Object o, Object p", f.classParameterString());
    assertSame(pair.getOwnerParameterList(), f.classParameterList());
    assertEquals("o", f.getSuperOwnershipParamString());
    assertEquals("", field(base).getSuperOwnershipParamString());
    // The superclass's owner arguments are printed as runtime objects: Pair<o, world> gives "o,
    // null", while Base has no superclass and gives "".
    assertEquals("o, null", field(extendsPairOfWorld()).getSuperOwnershipParamString());
  }
}
