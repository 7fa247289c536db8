package com.eltalin.bdsh.postman.fragment.homefragment;

/**
 * The processed tab: the orders this courier grabbed.
 */
public class HandleFragment extends GrabOrderBaseFragment {
}
