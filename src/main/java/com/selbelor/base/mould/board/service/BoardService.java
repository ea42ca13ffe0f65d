package com.selbelor.base.mould.board.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.board.entity.Board;
import com.selbelor.base.mould.board.entity.BoardExample;

/**  
 * @Description 采购方机台数据
 */
public interface BoardService extends BaseService<Board, BoardExample, String> {



}
