/*
 * Checks the ownership attributes on the sample program Base<o>, Pair<o, p> extends Base<o> with a
 * final field f, and Clash<a, b>. It covers resolving owner names, looking up ownership types by
 * argument, substitutions, the owner of a class, each owner kind with its runtime object, and the
 * relations inside, consistent and subcon along with validity. Each test builds a fresh sample
 * through the fields, so classes a test declares do not leak into the others.
 */
import AST.*;
import helpers.CannotSubstituteException;
import helpers.OwnershipUtil;
import helpers.Substitution;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

public class OwnershipTest {
  private final Program program = OwnersCompiler.sample();
  private final OwnerClassDecl base = (OwnerClassDecl)program.getChild(0);
  private final OwnerClassDecl pair = (OwnerClassDecl)program.getChild(1);
  private final OwnerClassDecl clash = (OwnerClassDecl)program.getChild(2);
  /**
   * f is Pair's final field, and Pair's only body declaration.
   */
  private final FieldDeclaration f = (FieldDeclaration)pair.getBodyDecl(0);

  private FieldDeclaration field(OwnerClassDecl c, String modifier, String name) {
    FieldDeclaration field = new FieldDeclaration(new Modifiers(modifier), new TypeAccess(program.typeObject()), name);
    c.addBodyDecl(field);
    return field;
  }
  private static OwnerDeclaration arg(Access access, int i) {
    return ((OwnershipTypeAccess)access).getOwnerList().getChild(i).decl();
  }
  private static OwnershipTypeAccess access(TypeDecl type, Owner... owners) {
    List<Owner> list = new List<Owner>();
    for(Owner owner : owners)
      list.add(owner);
    return new OwnershipTypeAccess(type, list);
  }

  @Test
  public void ownerNamesResolveToAParameterOrAFinalField() {
    // C extends Pair<o, f>, and its three implemented types each name an owner that should resolve
    // badly. g is a non-final field, d is both a parameter and a final field, and z has no
    // declaration at all.
    OwnerClassDecl c = OwnersCompiler.declare(program, "C", OwnersCompiler.params("o", "d"),
        OwnersCompiler.access(pair, "o", "f"), OwnersCompiler.access(base, "g"), OwnersCompiler.access(base, "d"), OwnersCompiler.access(base, "z"));
    FieldDeclaration cf = field(c, "final", "f");
    field(c, "final", "d");
    field(c, "", "g");
    assertSame(c.getOwnerParameter(0), arg(c.getSuperClassAccess(), 0));
    // f resolves to C's own final field, not Pair's field of the same name.
    assertSame(cf, arg(c.getSuperClassAccess(), 1));
    for(int i = 0; i < 3; i++)
      assertTrue(arg(c.getImplements(i), 0).isBadOwner());
    assertEquals(0, c.ownerDeclaration("f").size());
    assertTrue(c.ownerDeclaration("d").contains(c.getOwnerParameter(1)));
  }

  @Test
  public void ownershipTypesAreLookedUpByTheirArguments() {
    TypeDecl type = clash.getSuperClassAccess().type();
    assertTrue(type instanceof OwnershipClassType);
    // A second lookup returns the same instance, so equal arguments share one type object.
    assertSame(type, clash.getSuperClassAccess().type());
    assertSame(pair, type.original());
    assertEquals(Arrays.asList(clash.getOwnerParameter(0), clash.getOwnerParameter(1)), ((OwnershipType)type).argsAsList());
    assertSame(clash.getOwnerParameter(0), ((OwnershipType)type).owner());
    // Too few owner arguments (one given for Pair's two parameters) give the unknown type.
    assertSame(program.unknownType(), OwnersCompiler.access(pair, "a").type());
    // Every World is equal to every other, so two fresh worlds find the type that lookupWithWorlds
    // made.
    assertSame(pair.lookupWithWorlds(), pair.lookupOwnershipType(new List<Owner>().add(new World()).add(new World())));
    assertTrue(((OwnershipType)pair.lookupWithWorlds()).owner().isWorld());
    assertEquals("Pair/*<?, ?>*/", pair.lookupWithUnknowns().toString());
  }

  @Test
  public void substitutionBindsComposesAndComparesByBindings() {
    World w = new World();
    OwnerVariable o = new OwnerVariable("o"), x = new OwnerVariable("x");
    Substitution s = Substitution.empty().update("o", w);
    assertSame(w, s.apply(o));
    assertSame(f, s.apply(f));
    // The "this" binding is left out of the count, so both sizes are 1.
    assertEquals(1, s.update("this", new ThisOwner()).getDomainSizeNoThis());
    assertEquals(1, s.getDomainSizeNoThis());
    // Composing x to o through o to world binds x to world.
    assertSame(w, s.compose(Substitution.empty().update("x", o)).apply(x));
    // Equality compares bindings, and two distinct World objects are equal, so the substitutions
    // match.
    assertEquals(s, Substitution.empty().update("o", new World()));
    assertEquals(s.hashCode(), Substitution.empty().update("o", new World()).hashCode());
    try {
      s.apply(x);
      fail();
    } catch (CannotSubstituteException e) {
      assertEquals("Cannot substitute for the parameter 'x'", e.getMessage());
    }
    try {
      // Pair's parameter o is unbound here, so the lookup fails while applying the substitution.
      pair.lookupOwnershipType(Substitution.empty().update("x", w).update("y", w));
      fail();
    } catch (CannotSubstituteException e) {
      assertTrue(e.getMessage().contains("'o'"));
    }
    assertSame(pair.getOwnerParameter(1), OwnershipUtil.fromParameterList(pair.getOwnerParameterList()).apply(new OwnerVariable("p")));
    List<World> worlds = OwnershipUtil.map(pair.getOwnerParameterList(), p -> new World());
    assertEquals(2, worlds.getNumChild());
  }

  @Test
  public void aClassWithoutParametersTakesTheOwnersOfItsBaseTypes() {
    // Raw has no parameters and extends Pair<g, world>, where g is a final field of Raw.
    OwnerClassDecl raw = OwnersCompiler.declare(program, "Raw", OwnersCompiler.params(), access(pair, new OwnerAccess("g"), new World()));
    FieldDeclaration g = field(raw, "final", "g");
    assertEquals(Substitution.empty().update("g", g), raw.getSubstitution());
    assertSame(g, raw.owner());
  }

  @Test
  public void theOwnerOfAClass() {
    assertSame(pair.getOwnerParameter(0), pair.owner());
    OwnerClassDecl s = OwnersCompiler.declare(program, "S", OwnersCompiler.params(), OwnersCompiler.access(base, "f"));
    // Once S is static its owner is world, even though its base type names f.
    s.setModifiers(new Modifiers("static"));
    assertTrue(s.owner().isWorld());
    // An unknown owner argument leaves the class owned by world, while a this argument makes it
    // owned by this.
    assertTrue(OwnersCompiler.declare(program, "U", OwnersCompiler.params(), null, access(base, new UnknownOwner())).owner().isWorld());
    assertTrue(OwnersCompiler.declare(program, "T", OwnersCompiler.params(), null, access(base, new ThisOwner())).owner().isThisOwner());
    assertTrue(OwnersCompiler.declare(program, "N", OwnersCompiler.params(), null).owner().isWorld());
  }

  @Test
  public void eachKindAndItsRuntimeObject() {
    OwnerDeclaration[] owners = { new World(), new ThisOwner(), new UnknownOwner(), new BadOwner("z"), pair.getOwnerParameter(0), f };
    // The letters mark w world, t this, u unknown, b bad, d dependent and c concrete. An owner
    // parameter has none of these, and "null" stands for owners with no runtime object.
    String[] kinds = { "wc", "tc", "u", "b", "", "d" };
    String[] objects = { "null", "this", "null", "null", "this.o", "this.f" };
    for(int i = 0; i < owners.length; i++) {
      OwnerDeclaration od = owners[i];
      String kind = (od.isWorld() ? "w" : "") + (od.isThisOwner() ? "t" : "") + (od.isUnknownOwner() ? "u" : "")
          + (od.isBadOwner() ? "b" : "") + (od.isDependentOwner() ? "d" : "") + (od.isConcreteOwner() ? "c" : "");
      assertEquals(od.name(), kinds[i], kind);
      assertEquals(objects[i], od.asObject());
    }
  }

  @Test
  public void insideConsistentSubconAndValidity() {
    OwnerVariable o = pair.getOwnerParameter(0), p = pair.getOwnerParameter(1);
    OwnerClassDecl v = OwnersCompiler.declare(program, "V", OwnersCompiler.params("v"), access(base, new ThisOwner()));
    // self is the this owner written in V's superclass access Base<this>.
    OwnerDeclaration self = arg(v.getSuperClassAccess(), 0);
    UnknownOwner unknown = new UnknownOwner();
    assertTrue(o.inside(p) && o.inside(new World()) && o.inside(o) && self.inside(v.getOwnerParameter(0)) && self.inside(self));
    assertFalse(p.inside(o) || f.inside(o) || new World().inside(o));
    assertTrue(o.consistent(unknown) && unknown.consistent(o) && o.consistent(o));
    assertFalse(o.consistent(p) || f.consistent(o));
    assertTrue(o.subcon(unknown) && f.subcon(f));
    assertFalse(unknown.subcon(o));
    assertTrue(o.isValidAt(f) && f.isValidAt(f) && new World().isValidAt(f));
    // Base's parameter o is not found when looking up from Pair's field, and no name is found from
    // Base's parameter to the field f. A bad owner is valid nowhere.
    assertFalse(base.getOwnerParameter(0).isValidAt(f) || f.isValidAt(base.getOwnerParameter(0)) || new BadOwner("o").isValidAt(f));
  }
}
