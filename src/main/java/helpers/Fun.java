/*
 * Single-method function type from Dom to Im, which OwnershipUtil.map applies to each element.
 */
package helpers;

public interface Fun<Dom, Im> {
    Im apply(Dom elem);
}
