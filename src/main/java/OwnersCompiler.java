import AST.Access;
import AST.BodyDecl;
import AST.FieldDeclaration;
import AST.List;
import AST.Modifiers;
import AST.Opt;
import AST.Owner;
import AST.OwnerAccess;
import AST.OwnerClassDecl;
import AST.OwnerVariable;
import AST.OwnershipTypeAccess;
import AST.Program;
import AST.TypeAccess;
import AST.TypeDecl;

import java.util.HashMap;

/**
 * The start. The front end's parser and driver belong to the host; this does their part and no
 * more: it builds a program as the parser would, runs the ownership checks, prints each error
 * message, then prints each class as the translated Java.
 */
public class OwnersCompiler {
  public static void main(String[] args) {
    Program program = sample();
    program.ownersSpecificChecks();
    for(String error : program.errors())
      System.out.println(error);
    for(TypeDecl type : program)
      System.out.print(type);
  }

  /**
   * class Base<o>; class Pair<o, p> extends Base<o> { final Object f; };
   * class Clash<a, b> extends Pair<a, b> implements Base<b>, whose base types Base<a> and Base<b> disagree.
   */
  public static Program sample() {
    Program program = new Program();
    OwnerClassDecl base = declare(program, "Base", params("o"), null);
    OwnerClassDecl pair = declare(program, "Pair", params("o", "p"), access(base, "o"));
    pair.addBodyDecl(new FieldDeclaration(new Modifiers("final"), new TypeAccess(program.typeObject()), "f"));
    declare(program, "Clash", params("a", "b"), access(pair, "a", "b"), access(base, "b"));
    return program;
  }

  /** A class, added to the program, as the parser builds it. */
  public static OwnerClassDecl declare(Program program, String name, List<OwnerVariable> params, Access superClass, Access... interfaces) {
    List<Access> implementsList = new List<Access>();
    for(Access access : interfaces)
      implementsList.add(access);
    OwnerClassDecl decl = new OwnerClassDecl(new Modifiers(), name, params,
        superClass == null ? new Opt<Access>() : new Opt<Access>(superClass), implementsList, new List<BodyDecl>(), new HashMap<>());
    program.addChild(decl);
    return decl;
  }
  public static List<OwnerVariable> params(String... names) {
    List<OwnerVariable> list = new List<OwnerVariable>();
    for(String name : names)
      list.add(new OwnerVariable(name));
    return list;
  }
  /** An access of type with owners written by name. */
  public static OwnershipTypeAccess access(TypeDecl type, String... owners) {
    List<Owner> list = new List<Owner>();
    for(String owner : owners)
      list.add(new OwnerAccess(owner));
    return new OwnershipTypeAccess(type, list);
  }
}
