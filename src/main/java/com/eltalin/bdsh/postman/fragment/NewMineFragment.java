package com.eltalin.bdsh.postman.fragment;

/**
 * The mine tab chosen by the mobile setting postmanMinePageStyle "2".
 */
public class NewMineFragment extends MineFragment {
}
